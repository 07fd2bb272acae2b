/*
 * Wraps a Proximity as a home card; two cards are the same item when their stop areas share an id,
 * and also need an equal proximity and equal card options to have the same content.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.aroundme.Proximity

/**
 * A stop near the user, as a card of the proximity panel.
 */
data class HomeProximity(
    val proximity: Proximity,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    /**
     * When neither proximity has a stop area, null equals null and they still match.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is HomeProximity && proximity.stopArea?.id == newItem.proximity.stopArea?.id

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is HomeProximity && proximity == newItem.proximity && cardOptions == newItem.cardOptions
}
