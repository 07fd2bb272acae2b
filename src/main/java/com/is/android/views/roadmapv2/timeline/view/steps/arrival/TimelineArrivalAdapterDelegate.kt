/*
 * An adapter delegate for the arrival row. It matches any arrival item and binds the holder with
 * the journey's last step.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.arrival

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineArrivalAdapterItem

/**
 * Arrival row of the journey.
 */
class TimelineArrivalAdapterDelegate :
    AbsListItemAdapterDelegate<TimelineArrivalAdapterItem, TimelineAdapterItem, TimelineArrivalViewHolder>() {

    /**
     * This also matches private bike arrivals. Which delegate handles those depends on the order
     * in which the delegates are registered.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineArrivalAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineArrivalViewHolder(parent)

    override fun onBindViewHolder(item: TimelineArrivalAdapterItem, holder: TimelineArrivalViewHolder, payloads: List<Any>) {
        holder.bindItem(item.lastStep)
    }
}
