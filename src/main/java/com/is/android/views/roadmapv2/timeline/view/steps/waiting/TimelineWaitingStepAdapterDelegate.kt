/*
 * Renders waiting steps in the timeline, showing where the wait happens and how long it lasts. The
 * delegate claims WaitingStep items and builds the nested holder, which inflates the waiting step
 * layout. On bind it fills the header title and the duration sentence, both formatted by
 * TimelineViewHolderHelper with the fragment's resources.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.waiting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.WaitingStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A wait between two steps: where and for how long.
 */
class TimelineWaitingStepAdapterDelegate(private val fragment: NavigationFragment) :
    AbsListItemAdapterDelegate<WaitingStep, TimelineAdapterItem, TimelineWaitingStepAdapterDelegate.TimelineWaitingStepViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is WaitingStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineWaitingStepViewHolder(parent)

    override fun onBindViewHolder(item: WaitingStep, holder: TimelineWaitingStepViewHolder, payloads: List<Any>) {
        holder.bindItem(fragment, item)
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    class TimelineWaitingStepViewHolder(parent: ViewGroup) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_waiting_step_view, parent, false)
    ) {
        /**
         * Both views are looked up once when the holder is created, so binds only set text.
         */
        private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)
        private val stepDuration: TextView = itemView.findViewById(R.id.step_duration)

        /**
         * The header title is the vertical anchor the decoratable base holder asks for when it
         * places the departure point.
         */
        override fun getDeparturePointYAnchorView(): View = stepHeaderTitle

        fun bindItem(fragment: NavigationFragment, step: WaitingStep) {
            stepHeaderTitle.text = TimelineViewHolderHelper.formatHeaderTitle(step)
            // The duration in seconds is formatted first, then put into the waiting duration
            // sentence.
            stepDuration.text = fragment.resources.getString(
                R.string.roadmap_waiting_duration,
                TimelineViewHolderHelper.formatDuration(step.timelineDurationInSec, fragment.resources)
            )
        }
    }
}
