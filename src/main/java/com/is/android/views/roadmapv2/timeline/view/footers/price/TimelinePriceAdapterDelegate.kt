/*
 * An adapter delegate for the fare footer. It holds the shared timeline states, the listener, the
 * tag manager and the host fragment. It hands the pricing-information click callback to each
 * holder at creation. On bind, it passes the item's fare zone, its pricing and that pricing's fare
 * information.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.trip.PricingInformation
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePriceAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Fare footer box of the journey.
 */
class TimelinePriceAdapterDelegate(
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener,
    private val onPricingInformationClickListener: (PricingInformation) -> Unit,
    private val sdkTagManager: SDKTagManager,
    private val fragment: NavigationFragment
) : AbsListItemAdapterDelegate<TimelinePriceAdapterItem, TimelineAdapterItem, TimelineFooterPriceHolder>() {

    override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean =
        item is TimelinePriceAdapterItem

    /**
     * The click callback is fixed for each holder when it is created; it is not set again on bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = TimelineFooterPriceHolder(parent, onPricingInformationClickListener)

    override fun onBindViewHolder(item: TimelinePriceAdapterItem, holder: TimelineFooterPriceHolder, payloads: List<Any>) {
        // The fare zone may be null, and the factory shown here builds price items with a null
        // fare zone.
        holder.bind(
            timelineStates, timelineListener, item.farezone, item.pricing,
            item.pricing.fareInformation, sdkTagManager, fragment
        )
    }
}
