/*
 * An adapter delegate for the elevator status header, built with view binding. On each bind, the
 * item computes its status text from resources and that text is set on the button. The button's
 * click is wired once per holder.
 */
package com.`is`.android.views.roadmapv2.timeline.view.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.databinding.RoadmapV2TimelineItemElevatorStatusBinding
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineElevatorStatusAdapterItem

/**
 * Header telling how many elevators of the journey are out of order; a tap shows their detail.
 */
class TimelineElevatorAdapterDelegate(private val timelineListener: RoadmapV2TimelineListener) :
    AbsListItemAdapterDelegate<TimelineElevatorStatusAdapterItem, TimelineAdapterItem, TimelineElevatorAdapterDelegate.TimelineElevatorViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelineElevatorStatusAdapterItem

    /**
     * The binding is inflated without attaching to the parent, because the RecyclerView attaches
     * the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): TimelineElevatorViewHolder =
        TimelineElevatorViewHolder(
            RoadmapV2TimelineItemElevatorStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            timelineListener
        )

    override fun onBindViewHolder(item: TimelineElevatorStatusAdapterItem, holder: TimelineElevatorViewHolder, payloads: List<Any>) {
        // The status text is computed again on each bind, from the item and the current resources.
        holder.binding.seeElevatorButton.text = item.getStatusText(holder.itemView.resources)
    }

    /**
     * The binding is public so that onBindViewHolder can reach the button.
     */
    class TimelineElevatorViewHolder(
        val binding: RoadmapV2TimelineItemElevatorStatusBinding,
        timelineListener: RoadmapV2TimelineListener
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.seeElevatorButton.setOnClickListener { timelineListener.showElevatorsDetail() }
        }
    }
}
