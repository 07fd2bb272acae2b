/*
 * Renders ride sharing check-in and check-out steps in the road map timeline. The delegate claims
 * RideSharingCheckInAndOutStep items, inflates a TimelineRideSharingInAndOutStepViewHolder under
 * the parent and binds the step into it, with no fragment or listener involved.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.domain.trip.results.step.RideSharingCheckInAndOutStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

class TimelineRideSharingCheckInAndOutStepAdapterDelegate :
    AbsListItemAdapterDelegate<RideSharingCheckInAndOutStep, TimelineAdapterItem, TimelineRideSharingInAndOutStepViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is RideSharingCheckInAndOutStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineRideSharingInAndOutStepViewHolder(parent)

    override fun onBindViewHolder(item: RideSharingCheckInAndOutStep, holder: TimelineRideSharingInAndOutStepViewHolder, payloads: List<Any>) {
        // The step alone drives the row, so a rebind fully redraws it from that item.
        holder.bindItem(item)
    }
}
