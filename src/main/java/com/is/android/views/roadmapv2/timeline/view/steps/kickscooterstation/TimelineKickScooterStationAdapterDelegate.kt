/*
 * Plugs kick scooter station steps into an AdapterDelegates list of timeline items. isForViewType
 * claims only items that are a KickScooterStationStep. onCreateViewHolder builds the holder with
 * the network manager, and onBindViewHolder hands the step, the fragment and the timeline listener
 * to bindItem.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.kickscooterstation

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.KickScooterStationStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

class TimelineKickScooterStationAdapterDelegate(private val fragment : NavigationFragment,
                                                private val timelineListener : RoadmapV2TimelineListener,
                                                val appNetwork: AppNetworkManager
                                              ) : AbsListItemAdapterDelegate<KickScooterStationStep,TimelineAdapterItem,TimelineKickScooterStationStepViewHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean {
        return item is KickScooterStationStep
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineKickScooterStationStepViewHolder {
        return TimelineKickScooterStationStepViewHolder(parent,appNetwork)
    }

    /**
     * The payload list is ignored, so every bind redraws the whole row through bindItem.
     */
    override fun onBindViewHolder(step: KickScooterStationStep, viewHolder: TimelineKickScooterStationStepViewHolder, list: List<Any>) {
        viewHolder.bindItem(step, fragment, timelineListener)
    }
}
