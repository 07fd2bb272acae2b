/*
 * Binds a via step into a timeline row with three parts: a header title, a duration line and an
 * end title. The view references are looked up once, when the holder is built, and reused on every
 * `bindView` call. The header title is shown only when the previous mode is `Modes.WALK`, and the
 * end title only when the next mode is `Modes.WALK`. Each view that `bindView` touches is set on
 * both branches, so a later bind fully replaces what an earlier one wrote.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.via

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calberio.core.util.date.CoreFormatTools
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.sharedextensions.visibleOrGone
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

class TimelineViaStepViewHolder(parent: ViewGroup) : TimelineBaseStepDecoratableViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.roadmap_v2_timeline_item_via_step_view, parent, false)) {

    /**
     * Uses the header title view as the vertical anchor for the departure point.
     */
    override fun getDeparturePointYAnchorView(): View {
        return stepHeaderTitle
    }

    private val layout: LinearLayout = itemView.findViewById(R.id.timelineStepStopsAndDurationLayout)
    /**
     * Keeps the divider as it was inflated, so a later bind with a positive duration can restore
     * it after a non-positive one has set it to null.
     */
    private val layoutDivider = layout.dividerDrawable
    private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
    private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)
    private val endStepHeaderTitle: TextView = itemView.findViewById(R.id.end_step_header_title)

    fun bindView(fragment: NavigationFragment, step: ViaStep) {
        stepHeaderTitle.visibleOrGone(step.previousMode == Modes.WALK)
        stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(step)

        // A zero or negative duration clears the duration text and removes the layout's
        // divider.
        if (step.duration > 0) {
            // The duration is widened to Long for the formatter, and the text is built with the
            // fragment's resources.
            stepDuration.text = CoreFormatTools.formatDurationToDisplay(step.duration.toLong(), fragment.resources)
            layout.dividerDrawable = layoutDivider
        } else {
            stepDuration.text = null
            layout.dividerDrawable = null
        }

        // Same rule as the header, on the next mode: `nextMode` `WALK` gives `VISIBLE` and any
        // other mode gives `GONE`; the end title's text is set in both cases.
        endStepHeaderTitle.visibility = if (step.nextMode == Modes.WALK) View.VISIBLE else View.GONE
        endStepHeaderTitle.text = TimelineViewHolderHelper.formatEndTitle(step)
    }
}
