/*
 * Holds a home card for one day's active ridesharing journeys, with identity diffing based on that
 * journey list.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.HomeItem.Card
import com.calberio.core.feature.home.HomeItem.CardOptions

/**
 * Home card holding the active ridesharing journeys of one [day].
 */
data class ActiveWeek(
    val day: String,
    val journeys: List<UserJourneyRidesharing>,
    override val cardOptions: CardOptions? = null
) : HomeItem(), Card {
    /**
     * Both checks compare only journeys, so two items with different day or cardOptions but equal
     * journeys are treated as identical.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return newItem is ActiveWeek && journeys == newItem.journeys
    }

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return newItem is ActiveWeek && journeys == newItem.journeys
    }
}
