/*
 * Serves as the list delegate for free-floating vehicle steps in the roadmap timeline. It claims
 * only items of that step type and inflates the matching layout into a view holder. On each bind
 * it hands the step to the holder, together with the fragment, the timeline state store and the
 * listener it was built with.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.freefloatingvehicle

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineFreeFloatingVehicleStepAdapter(
    private val fragment: NavigationFragment,
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<FreeFloatingVehicleStep, TimelineAdapterItem, TimelineFreeFloatingVehicleViewHolder>(),
    KoinComponent {

    /**
     * Resolved lazily from the Koin container on first read, then shared by every holder this
     * delegate creates so they can look up operator brands.
     */
    val appNetwork: AppNetworkManager by inject()

    /**
     * Decides by runtime type alone; the list and position are not consulted.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int) =
        item is FreeFloatingVehicleStep

    override fun onCreateViewHolder(parent: ViewGroup): TimelineFreeFloatingVehicleViewHolder {
        return TimelineFreeFloatingVehicleViewHolder(
            parent,
            R.layout.roadmap_v2_timeline_item_free_floating_vehicle,
            appNetwork
        )
    }

    override fun onBindViewHolder(
        item: FreeFloatingVehicleStep,
        viewHolder: TimelineFreeFloatingVehicleViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so any partial update still runs a full rebind.
        viewHolder.bindItem(item, fragment, timelineStates, timelineListener)
    }
}
