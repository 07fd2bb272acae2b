/*
 * Renders ride hailing steps in the road map timeline through the adapter delegates library. The
 * delegate claims every item that is a RideHailingStep and builds a TimelineRideHailingViewHolder
 * that receives the network manager and MaaS repository resolved from Koin. On bind it hands the
 * step, the hosting fragment and the timeline listener to the holder, which does all the drawing.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridehailing

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.RideHailingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineRideHailingStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineListener: RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<RideHailingStep, TimelineAdapterItem, TimelineRideHailingViewHolder>(), KoinComponent {

    /**
     * Both are resolved lazily on first access, which is the first onCreateViewHolder, and every
     * holder this delegate creates then shares the same instances.
     */
    private val appNetwork: AppNetworkManager by inject()
    private val maasRepository: MaasRepository by inject()

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is RideHailingStep

    override fun onCreateViewHolder(parent: ViewGroup) = TimelineRideHailingViewHolder(parent, appNetwork, maasRepository)

    override fun onBindViewHolder(item: RideHailingStep, holder: TimelineRideHailingViewHolder, payloads: List<Any>) {
        holder.bindItem(item, fragment, timelineListener)
    }
}
