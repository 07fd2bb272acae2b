/*
 * Holds a home card that groups active trips into ActiveWeek items, with identity diffing based on
 * its week list.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.HomeItem.Card
import com.calberio.core.feature.home.HomeItem.CardOptions

/**
 * Home card holding the active trips, grouped in [ActiveWeek] items.
 */
data class ActiveTrip(
    val howMany: Int,
    val journeys: List<ActiveWeek>,
    override val cardOptions: CardOptions? = null
) : HomeItem(), Card {
    /**
     * Both checks compare only journeys, so a change in howMany or cardOptions alone counts as the
     * same item with the same content.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return newItem is ActiveTrip && journeys == newItem.journeys
    }

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return newItem is ActiveTrip && journeys == newItem.journeys
    }
}
