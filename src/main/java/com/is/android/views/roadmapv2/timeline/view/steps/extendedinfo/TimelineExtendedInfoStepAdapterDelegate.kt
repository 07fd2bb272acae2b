/*
 * Sends ExtendedInfoStep items to TimelineBasicStepViewHolder with the basic step layout. They
 * therefore share that row's binding, fold state key and map button.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.extendedinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.ExtendedInfoStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.steps.basic.TimelineBasicStepViewHolder

/**
 * Car and bike steps, whose foldable part lists the turn instructions.
 */
class TimelineExtendedInfoStepAdapterDelegate(
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<ExtendedInfoStep, TimelineAdapterItem, TimelineBasicStepViewHolder>() {

    /**
     * Must be asked before a delegate that accepts any Step, because an ExtendedInfoStep is also a
     * Step.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is ExtendedInfoStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineBasicStepViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_step_view, parent, false)
    )

    /**
     * bindItem only sees a Step, so an ExtendedInfoStep that is not a PTStep gets its indications
     * as rows.
     */
    override fun onBindViewHolder(item: ExtendedInfoStep, holder: TimelineBasicStepViewHolder, payloads: List<Any>) {
        holder.bindItem(item, timelineStates, timelineListener)
    }
}
