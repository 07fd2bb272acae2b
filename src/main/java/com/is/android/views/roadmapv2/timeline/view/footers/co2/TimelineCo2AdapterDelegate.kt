/*
 * An adapter delegate for the CO2 footer. It takes the timeline states, the listener and the tag
 * manager at construction. On each bind, it passes them to the holder together with the item's
 * journey, car and savings amounts. The holder is created from the parent alone.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.co2

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineCo2AdapterItem

/**
 * CO2 footer box of the journey.
 */
class TimelineCo2AdapterDelegate(
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener,
    private val sdkTagManager: SDKTagManager
) : AbsListItemAdapterDelegate<TimelineCo2AdapterItem, TimelineAdapterItem, TimelineFooterCo2Holder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineCo2AdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineFooterCo2Holder(parent)

    override fun onBindViewHolder(item: TimelineCo2AdapterItem, holder: TimelineFooterCo2Holder, payloads: List<Any>) {
        // The savings amount is used as the item carries it; it is not recomputed from the other
        // two.
        holder.bind(timelineStates, timelineListener, item.co2, item.carCo2, item.co2Savings, sdkTagManager)
    }
}
