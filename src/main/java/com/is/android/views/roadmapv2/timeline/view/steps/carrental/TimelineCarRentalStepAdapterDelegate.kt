/*
 * Routes CarRentalStep items to TimelineCarRentalViewHolder and passes each bind the fragment,
 * timeline states and listener given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.carrental

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineCarRentalStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<CarRentalStep, TimelineAdapterItem, TimelineCarRentalViewHolder>(), KoinComponent {

    /**
     * Injected lazily through Koin, so the lookup happens on first access in onCreateViewHolder,
     * and every holder gets the same instance.
     */
    private val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is CarRentalStep

    /**
     * The holder inflates the given layout into parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        TimelineCarRentalViewHolder(parent, R.layout.roadmap_v2_timeline_item_car_rental, appNetwork)

    override fun onBindViewHolder(item: CarRentalStep, holder: TimelineCarRentalViewHolder, payloads: List<Any>) {
        holder.bindItem(item, fragment, timelineStates, timelineListener)
    }
}
