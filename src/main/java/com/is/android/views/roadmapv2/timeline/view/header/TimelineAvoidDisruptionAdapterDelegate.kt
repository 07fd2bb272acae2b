/*
 * Lets the timeline list show an avoid-disruption header row. It claims every item of type
 * TimelineAvoidDisruptionAdapterItem and inflates a fixed layout for it. The layout's button
 * forwards clicks to the listener given to the delegate.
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
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineAvoidDisruptionAdapterItem

class TimelineAvoidDisruptionAdapterDelegate(private val timelineListener: RoadmapV2TimelineListener) :
	AbsListItemAdapterDelegate<TimelineAvoidDisruptionAdapterItem, TimelineAdapterItem, TimelineAvoidDisruptionAdapterDelegate.TimelineAvoidDisruptionViewHolder>() {

	override fun isForViewType(
		timelineAdapterItem: TimelineAdapterItem,
		list: List<TimelineAdapterItem>,
		i: Int,
	): Boolean {
		// Matching is by type alone, so the position and list arguments play no part.
		return timelineAdapterItem is TimelineAvoidDisruptionAdapterItem
	}

	override fun onCreateViewHolder(parent: ViewGroup) = TimelineAvoidDisruptionViewHolder(parent, timelineListener)

	/**
	 * Nothing is bound per item because the row has no item-specific content. The click listener
	 * is attached once, when the holder is created.
	 */
	override fun onBindViewHolder(
		timelineAvoidDisruptionAdapterItem: TimelineAvoidDisruptionAdapterItem,
		timelineAvoidDisruptionViewHolder: TimelineAvoidDisruptionViewHolder,
		list: List<Any>,
	) {
	}

	class TimelineAvoidDisruptionViewHolder(parent: ViewGroup, timelineListener: RoadmapV2TimelineListener) :
		RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_avoid_disruption, parent, false)) {

		init {
			// Each created holder wires the avoid_disruption_button to onAvoidDisruptionClick, so
			// a recycled holder keeps the same listener.
			itemView.findViewById<Button>(R.id.avoid_disruption_button).setOnClickListener { timelineListener.onAvoidDisruptionClick() }
		}
	}
}
