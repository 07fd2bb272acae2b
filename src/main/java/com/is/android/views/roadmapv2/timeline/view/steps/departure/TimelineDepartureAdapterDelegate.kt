/*
 * Draws the journey's first row from a TimelineDepartureAdapterItem. The header title shows the
 * hour and place of the item's first step, with a spoken description built from that title. The
 * view holder is nested and inflates its own layout from the parent.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.departure

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineDepartureAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineViewHolderHelper

/**
 * First timeline row: departure time and place of the journey.
 */
class TimelineDepartureAdapterDelegate :
    AbsListItemAdapterDelegate<TimelineDepartureAdapterItem, TimelineAdapterItem, TimelineDepartureAdapterDelegate.TimelineDepartureViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineDepartureAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): TimelineDepartureViewHolder = TimelineDepartureViewHolder(parent)

    override fun onBindViewHolder(item: TimelineDepartureAdapterItem, holder: TimelineDepartureViewHolder, payloads: List<Any>) {
        holder.bindItem(item)
    }

    class TimelineDepartureViewHolder(parent: ViewGroup) : TimelineBaseStepDecoratableViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_departure, parent, false)
    ) {
        private val stepHeaderLabel: TextView = itemView.findViewById(R.id.step_header_departure_label)
        private val stepHeaderTitle: TextView = itemView.findViewById(R.id.step_header_title)

        /**
         * The departure point is anchored on the label, unlike the step rows, which anchor it on
         * the header title.
         */
        override fun getDeparturePointYAnchorView(): View = stepHeaderLabel

        fun bindItem(item: TimelineDepartureAdapterItem) {
            stepHeaderTitle.text = TimelineViewHolderHelper.getDepartureInfos(item.firstStep)
            // The description is the start_to string formatted with the title text, so it speaks
            // the same hour and place.
            stepHeaderTitle.contentDescription = itemView.resources.getString(R.string.start_to, stepHeaderTitle.text)
        }
    }
}
