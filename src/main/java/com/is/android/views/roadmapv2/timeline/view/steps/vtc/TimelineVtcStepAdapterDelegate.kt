/*
 * Routes timeline items that are a `VtcStep` to a `TimelineVtcViewHolder`. `isForViewType` selects
 * them, and `onCreateViewHolder` builds a holder that holds the injected network manager.
 * `onBindViewHolder` hands the step and the delegate's fragment to `bindItem`.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.vtc

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.trip.results.step.VtcStep
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineVtcStepAdapterDelegate(private val fragment: NavigationFragment) : AbsListItemAdapterDelegate<VtcStep, TimelineAdapterItem, TimelineVtcViewHolder>(),
    KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which is the first `onCreateViewHolder` call.
     */
    val appNetwork: AppNetworkManager by inject()

    override fun isForViewType(item: TimelineAdapterItem,
                               items: MutableList<TimelineAdapterItem>,
                               position: Int): Boolean {
        return item is VtcStep
    }

    override fun onCreateViewHolder(parent: ViewGroup): TimelineVtcViewHolder {
        return TimelineVtcViewHolder(parent, appNetwork)
    }

    override fun onBindViewHolder(item: VtcStep,
                                  viewHolder: TimelineVtcViewHolder,
                                  payloads: MutableList<Any>) {
        // Payloads are ignored, so every bind redraws the whole step.
        viewHolder.bindItem(item, fragment)
    }
}
