/*
 * Routes PTStep items to TimelinePublicTransportStepViewHolder. Each bind receives the activity,
 * fragment, timeline states, listener, network manager and tag manager given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

class TimelinePublicTransportStepAdapterDelegate(
    private val activity: FragmentActivity,
    private val fragment: NavigationFragment,
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: SDKTagManager
) : AbsListItemAdapterDelegate<PTStep, TimelineAdapterItem, TimelinePublicTransportStepViewHolder>() {

    /**
     * PTStep is also a Step, so this delegate has to be asked before one that accepts any Step.
     */
    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is PTStep

    /**
     * The holder is built from the parent alone and inflates its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = TimelinePublicTransportStepViewHolder(parent)

    override fun onBindViewHolder(item: PTStep, holder: TimelinePublicTransportStepViewHolder, payloads: List<Any>) {
        holder.bind(activity, fragment, item, timelineStates, timelineListener, appNetworkManager, sdkTagManager)
    }
}
