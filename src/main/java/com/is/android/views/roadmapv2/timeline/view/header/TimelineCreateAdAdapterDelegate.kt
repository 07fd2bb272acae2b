/*
 * An adapter delegate for the ride sharing ad header. The row holds no data, so binding does
 * nothing. The holder wires its button to the listener's create-ad redirect once, when the holder
 * is created.
 */
package com.`is`.android.views.roadmapv2.timeline.view.header

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineCreateAdAdapterItem

/**
 * Header of a ride sharing journey offering to publish it as an ad.
 */
class TimelineCreateAdAdapterDelegate(private val timelineListener: RoadmapV2TimelineListener) :
    AbsListItemAdapterDelegate<TimelineCreateAdAdapterItem, TimelineAdapterItem, TimelineCreateAdAdapterDelegate.TimelineCreateAdViewHolder>() {

    /**
     * The item is a single object, so this type check matches only that one instance.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineCreateAdAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineCreateAdViewHolder(parent, timelineListener)

    /**
     * There is nothing to bind, because the item is an object with no fields.
     */
    override fun onBindViewHolder(item: TimelineCreateAdAdapterItem, holder: TimelineCreateAdViewHolder, payloads: List<Any>) = Unit

    class TimelineCreateAdViewHolder(parent: ViewGroup, timelineListener: RoadmapV2TimelineListener) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_create_ad, parent, false)) {
        init {
            // The listener is set in init, so recycled holders keep it without being rewired on
            // each bind.
            itemView.findViewById<Button>(R.id.create_ad_button).setOnClickListener { timelineListener.redirectToCreateAd() }
        }
    }
}
