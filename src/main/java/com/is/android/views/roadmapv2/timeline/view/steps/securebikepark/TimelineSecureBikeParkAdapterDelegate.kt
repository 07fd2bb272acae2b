/*
 * Routes secure bike park steps of the roadmap timeline to their own view holder: isForViewType
 * claims only SecureBikeParkStep items, onCreateViewHolder builds a holder with the injected
 * network manager, and onBindViewHolder hands the step plus the constructor's fragment to
 * bindItem.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.securebikepark

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.SecureBikeParkStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineSecureBikeParkAdapterDelegate(
    private val fragment: NavigationFragment
) : AbsListItemAdapterDelegate<SecureBikeParkStep, TimelineAdapterItem, TimelineSecureBikeParkViewHolder>(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens in the first onCreateViewHolder
     * call.
     */
    val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int): Boolean {
        return item is SecureBikeParkStep
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineSecureBikeParkViewHolder {
        return TimelineSecureBikeParkViewHolder(parent, appNetwork)
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(item: SecureBikeParkStep, viewHolder: TimelineSecureBikeParkViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindItem(item, fragment)
    }
}
