/*
 * Binds every Step item to a TimelineBasicStepViewHolder built on the step layout. Each bind gets
 * the timeline states and listener given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.basic

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Draws the steps no other delegate claims (walk, car, ...).
 */
class TimelineBasicStepAdapterDelegate(
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<Step, TimelineAdapterItem, TimelineBasicStepViewHolder>() {

    /**
     * True for any Step, including PTStep, ExtendedInfoStep and CarRentalStep, so which delegate
     * draws those depends on the other delegates being asked first.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is Step

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineBasicStepViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_step_view, parent, false)
    )

    override fun onBindViewHolder(item: Step, holder: TimelineBasicStepViewHolder, payloads: List<Any>) {
        holder.bindItem(item, timelineStates, timelineListener)
    }
}
