/*
 * An adapter delegate that claims TODStep items in the timeline list and renders them with
 * TimelineTODViewHolder. Koin injects the network manager, which is passed to each new holder. The
 * fragment and timeline listener given at construction are passed again on every bind.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.tod

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineTODStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<TODStep, TimelineAdapterItem, TimelineTODViewHolder>(), KoinComponent {

    val appNetwork: AppNetworkManager by inject()

    /**
     * An item is matched by its runtime type alone; the position and neighbouring items are not
     * looked at.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean {
        return item is TODStep
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineTODViewHolder {
        return TimelineTODViewHolder(parent, appNetwork)
    }

    override fun onBindViewHolder(step: TODStep, viewHolder: TimelineTODViewHolder, list: List<Any>) {
        viewHolder.bindView(fragment, step, timelineListener)
    }
}
