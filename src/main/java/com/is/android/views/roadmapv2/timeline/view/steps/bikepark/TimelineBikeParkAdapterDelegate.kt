/*
 * Routes bike-park steps of the roadmap timeline to their own view holder inside an
 * adapter-delegates list adapter. isForViewType claims only items that are BikeParkStep. Each
 * created holder gets the shared network manager, and every bind passes the step and the hosting
 * fragment to the holder's bindItem.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.bikepark

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.BikeParkStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent

class TimelineBikeParkAdapterDelegate(
    private val fragment: NavigationFragment
) : AbsListItemAdapterDelegate<BikeParkStep, TimelineAdapterItem, TimelineBikeParkStepViewHolder>(), KoinComponent {

    /**
     * Resolved from Koin's root scope on the first holder creation, then reused by every holder;
     * SYNCHRONIZED makes concurrent first reads resolve it once.
     */
    val appNetwork: AppNetworkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get()
    }

    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean =
        item is BikeParkStep

    override fun onCreateViewHolder(parent: ViewGroup): TimelineBikeParkStepViewHolder =
        TimelineBikeParkStepViewHolder(parent, appNetwork)

    override fun onBindViewHolder(item: BikeParkStep, viewHolder: TimelineBikeParkStepViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so every bind, partial or not, redraws the whole item.
        viewHolder.bindItem(item, fragment)
    }
}
