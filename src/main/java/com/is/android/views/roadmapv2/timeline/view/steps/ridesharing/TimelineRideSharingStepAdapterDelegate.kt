/*
 * Routes ride-sharing steps in the timeline list to TimelineRideSharingViewHolder. The adapter
 * calls isForViewType to claim RideSharingStep items, then onCreateViewHolder to build a holder
 * around the injected network manager. onBindViewHolder then forwards each step, together with the
 * fragment and listener captured at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.ridesharing

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.RideSharingStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineRideSharingStepAdapterDelegate(private val fragment: NavigationFragment, private val timelineListener: RoadmapV2TimelineListener) :
        AbsListItemAdapterDelegate<RideSharingStep, TimelineAdapterItem, TimelineRideSharingViewHolder>(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the first onCreateViewHolder call triggers the
     * lookup.
     */
    val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean {
        return item is RideSharingStep
    }

    /**
     * Payloads are ignored, so every bind is a full rebind of the step.
     */
    override fun onBindViewHolder(item: RideSharingStep, viewHolder: TimelineRideSharingViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindItem(item, fragment, timelineListener)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): TimelineRideSharingViewHolder {
        return TimelineRideSharingViewHolder(parent, appNetwork)
    }
}
