/*
 * Models a home card carrying a journey's time left and its card options.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class GuidingRoadMapJourney(
    val timeLeft: Int,
    override val cardOptions: HomeItem.CardOptions? = null
) : HomeItem(), HomeItem.Card {
    /**
     * Identity is timeLeft itself, so a changed time makes a new item, not changed content.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return newItem is GuidingRoadMapJourney && timeLeft == newItem.timeLeft
    }

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return newItem is GuidingRoadMapJourney && this == newItem && cardOptions == newItem.cardOptions
    }
}
