/*
 * Fills a step row from a Step: a header from its departure, a title, an optional subtitle and
 * duration, the foldable rows and a map button. The fold state lives in TimelineStates under the
 * adapter position. bindItem reads that state before populating the rows, and a tap on the
 * subtitle flips both the layout and the stored value. The timeline's dot positions are read from
 * the intermediate layout through TimelineViewHolderHelper.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.basic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops

/**
 * A timeline step with a header (departure), a title, its duration and its foldable intermediate
 * part (stops or instructions). Steps no other delegate claims are drawn with it.
 */
open class TimelineBasicStepViewHolder(itemView: View) : TimelineBaseStepDecoratableViewHolder(itemView) {

    /**
     * These protected views must exist in every layout this holder inflates; a missing id fails as
     * soon as the holder is built, since the types are non-null.
     */
    protected val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    protected val stepFrameLayout: View = itemView.findViewById(R.id.layout_timeline_step_item)
    protected val stepTitle: TextView = itemView.findViewById(R.id.step_title)
    protected val stepOverflow: View = itemView.findViewById(R.id.step_overflow)
    protected val stepIntermediateStepsLayout: TimelineIntermediateStepsLayoutStops =
        itemView.findViewById(R.id.step_intermediate_steps_layout)
    /**
     * Nullable, so a layout without a subtitle or duration view is bound with those parts skipped.
     */
    private val stepSubtitle: TextView? = itemView.findViewById(R.id.step_subtitle)
    private val stepDuration: TextView? = itemView.findViewById(R.id.step_duration)

    override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

    override fun getIntermediatesPointsY(): IntArray =
        TimelineViewHolderHelper.getIntermediatesPointsY(itemView, stepIntermediateStepsLayout)

    /**
     * All 1 while the intermediate layout is shown and expanded, otherwise all 0, with one entry
     * per row.
     */
    override fun getIntermediatesPointsYVisibility(): FloatArray =
        TimelineViewHolderHelper.getIntermediatesPointsYVisibility(itemView, stepIntermediateStepsLayout)

    open fun bindItem(step: Step, timelineStates: TimelineStates, timelineListener: RoadmapV2TimelineListener?) {
        val resources = itemView.resources
        stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(step)
        stepHeaderTitle.contentDescription = resources.getString(R.string.start_to, stepHeaderTitle.text)
        stepTitle.text = step.timelineTitle
        TimelineViewHolderHelper.hideTextViewIfEmpty(stepTitle)

        stepSubtitle?.let {
            it.text = step.timelineIntermediateStepsLabel
            TimelineViewHolderHelper.hideTextViewIfEmpty(it)
        }
        stepDuration?.let {
            // A zero or negative duration gives null text, which hideTextViewIfEmpty turns into
            // GONE. For example, 0 hides the view, while 600 shows the formatted value.
            it.text = if (step.timelineDurationInSec > 0) {
                TimelineViewHolderHelper.formatDuration(step.timelineDurationInSec, resources)
            } else null
            TimelineViewHolderHelper.hideTextViewIfEmpty(it)
        }

        // The intermediate part folds on a tap on the subtitle; its state is kept by position.
        val expanded = timelineStates.getStateBoolean(adapterPosition, KEY_INTERMEDIATE_STEPS_EXPANDED, false)
        // A PTStep takes its rows from its stops and every other step from its indications. The
        // list's element type picks the populateView overload, and no arrow is passed.
        if (step is PTStep) {
            stepIntermediateStepsLayout.populateView(step, step.steps, expanded, null)
        } else {
            stepIntermediateStepsLayout.populateView(step, step.indications, expanded, null)
        }
        // adapterPosition is read at tap time, so a row that has moved since binding still toggles
        // its own stored state. The view and the stored flag flip together so they stay equal, and
        // the timeline then scrolls to the row.
        stepSubtitle?.setOnClickListener {
            stepIntermediateStepsLayout.toggleIntermediateStepsPanel()
            timelineStates.toggleStateBoolean(adapterPosition, KEY_INTERMEDIATE_STEPS_EXPANDED, false)
            timelineListener?.scrollTimelineToSeeAdapterPos(adapterPosition)
        }

        (stepOverflow as? ImageView)?.setImageResource(R.drawable.ic_roadmap_map)
        stepOverflow.contentDescription = resources.getString(R.string.show_step)
        stepOverflow.setOnClickListener { timelineListener?.seeStepOnMap(step) }
    }

    /**
     * Avoiding lines and stops is not offered on the Vianavigo trip planner.
     */
    fun isTripPlannerViaNavigo(): Boolean = NetworkIds.isVianavigo()

    companion object {
        // Same value as the car rental holder's key, so both read and write the same entry for a
        // given position.
        const val KEY_INTERMEDIATE_STEPS_EXPANDED = "intermediate_steps_expanded"
    }
}
