/*
 * Routes bike-sharing station steps of the roadmap timeline to their own view holder inside an
 * adapter-delegates list adapter. Unlike the bike-park delegate, it hands the holder its layout
 * resource at creation and forwards a timeline listener on every bind along with the fragment. The
 * network manager is fetched lazily from Koin's root scope and shared by every holder this
 * delegate creates.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikesharingstation

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent

class TimelineBikeSharingStationAdapterDelegate(
    private val fragment: NavigationFragment,
    private val timelineListener : RoadmapV2TimelineListener
) : AbsListItemAdapterDelegate<BikeSharingStationStep, TimelineAdapterItem, TimelineBikeSharingStationStepViewHolder>(), KoinComponent {

    /**
     * Resolved on first holder creation; SYNCHRONIZED guarantees a single resolution if threads
     * race.
     */
    val appNetwork: AppNetworkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get()
    }

    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean =
        item is BikeSharingStationStep

    override fun onCreateViewHolder(parent: ViewGroup): TimelineBikeSharingStationStepViewHolder =
        TimelineBikeSharingStationStepViewHolder(parent, R.layout.roadmap_v2_timeline_item_bike_sharing_station_view, appNetwork)

    override fun onBindViewHolder(
        step: BikeSharingStationStep, viewHolder: TimelineBikeSharingStationStepViewHolder,
        list: MutableList<out Any>
    ) {
        // The payload list is ignored, so every bind redraws the whole station item.
        viewHolder.bindItem(step, fragment, timelineListener)
    }

}
