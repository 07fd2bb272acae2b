/*
 * An adapter delegate for the partner footer. It inflates a layout with a single text view and
 * fills it on each bind with a formatted string resource that takes the operator name as its
 * argument.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.partnership

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePartnerAdapterItem

/**
 * Footer naming the partner operator of the journey.
 */
class TimelinePartnerAdapterDelegate :
    AbsListItemAdapterDelegate<TimelinePartnerAdapterItem, TimelineAdapterItem, TimelinePartnerAdapterDelegate.TimelinePartnerViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelinePartnerAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup) = TimelinePartnerViewHolder(parent)

    override fun onBindViewHolder(item: TimelinePartnerAdapterItem, holder: TimelinePartnerViewHolder, payloads: List<Any>) {
        // The string is read from the item view's resources, with the operator name inserted as
        // the format argument.
        holder.text.text = holder.itemView.resources.getString(R.string.roadmap_partnership_text, item.operatorName)
    }

    class TimelinePartnerViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_footer_item_partner, parent, false)) {
        /**
         * The text view is looked up once, when the holder is created, and reused on every bind.
         */
        val text: TextView = itemView.findViewById(R.id.partner_text)
    }
}
