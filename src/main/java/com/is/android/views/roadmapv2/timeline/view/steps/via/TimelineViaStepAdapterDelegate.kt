/*
 * Renders via steps in the road map timeline. The delegate claims ViaStep items, creates a
 * TimelineViaStepViewHolder from the parent, and binds by passing the hosting fragment and the
 * step.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.via

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

class TimelineViaStepAdapterDelegate(private val fragment: NavigationFragment) :
    AbsListItemAdapterDelegate<ViaStep, TimelineAdapterItem, TimelineViaStepViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is ViaStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineViaStepViewHolder(parent)

    override fun onBindViewHolder(item: ViaStep, holder: TimelineViaStepViewHolder, payloads: List<Any>) {
        // The fragment comes first here, unlike the step-first bindItem calls in the other
        // delegates.
        holder.bindView(fragment, item)
    }
}
