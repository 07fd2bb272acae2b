/*
 * An adapter delegate for the external operator header. It inflates one text layout per holder
 * and, on each bind, formats a string resource with the item's operator name.
 */
package com.`is`.android.views.roadmapv2.timeline.view.header

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineExternalAdAdapterItem

/**
 * Header naming the external ride sharing operator that carries the journey.
 */
class TimelineExternalAdAdapterDelegate :
    AbsListItemAdapterDelegate<TimelineExternalAdAdapterItem, TimelineAdapterItem, TimelineExternalAdAdapterDelegate.TimelineExternalAdViewHolder>() {

    /**
     * The factory adds this item only when the Route feature is off and the operator name is not
     * blank.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineExternalAdAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineExternalAdViewHolder(parent)

    override fun onBindViewHolder(item: TimelineExternalAdAdapterItem, holder: TimelineExternalAdViewHolder, payloads: List<Any>) {
        holder.text.text = holder.itemView.resources.getString(R.string.roadmap_external_ad_operator, item.operatorName)
    }

    class TimelineExternalAdViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_external_ad, parent, false)) {
        /**
         * The text view is found once, at creation; bind only sets its text.
         */
        val text: TextView = itemView.findViewById(R.id.external_ad_text)
    }
}
