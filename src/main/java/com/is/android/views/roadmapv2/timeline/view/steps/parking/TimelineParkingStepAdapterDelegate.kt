/*
 * Shows parking steps in the roadmap timeline. isForViewType claims only ParkStep items from the
 * mixed TimelineAdapterItem list. onCreateViewHolder builds a TimelineParkingViewHolder with the
 * injected network manager. onBindViewHolder passes the step, the hosting fragment and the
 * timeline listener to bindItem.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.parking

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineParkingStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<ParkStep, TimelineAdapterItem, TimelineParkingViewHolder>(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which is the first view holder creation.
     */
    val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean {
        return item is ParkStep
    }

    public override fun onCreateViewHolder(parent: ViewGroup): TimelineParkingViewHolder {
        return TimelineParkingViewHolder(parent, appNetwork)
    }

    /**
     * Payloads are ignored, so every bind runs the full bindItem.
     */
    override fun onBindViewHolder(item: ParkStep, viewHolder: TimelineParkingViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindItem(item, fragment, timelineListener)
    }
}
