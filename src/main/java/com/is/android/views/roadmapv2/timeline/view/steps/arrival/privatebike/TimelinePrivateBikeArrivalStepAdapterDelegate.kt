/*
 * An adapter delegate for the arrival row when the last step is a private bike step. The holder
 * receives that step and the timeline listener on each bind.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.domain.trip.results.step.PrivateBikeStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineArrivalAdapterItem

/**
 * Arrival row of a private bike journey, which offers other bike parks to leave the bike at.
 */
class TimelinePrivateBikeArrivalStepAdapterDelegate(private val timelineListener: RoadmapV2TimelineListener) :
    AbsListItemAdapterDelegate<TimelineArrivalAdapterItem, TimelineAdapterItem, TimelinePrivateBikeArrivalViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineArrivalAdapterItem && item.lastStep is PrivateBikeStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelinePrivateBikeArrivalViewHolder(parent)

    override fun onBindViewHolder(item: TimelineArrivalAdapterItem, holder: TimelinePrivateBikeArrivalViewHolder, payloads: List<Any>) {
        // The listener is passed on each bind, not when the holder is created.
        holder.bindItem(item.lastStep, timelineListener)
    }
}
