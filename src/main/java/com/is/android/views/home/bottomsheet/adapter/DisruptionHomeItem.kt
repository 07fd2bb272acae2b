package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.disruptions.Disruption

/**
 * A general disruption of the network, as a card of the headlines panel.
 */
data class DisruptionHomeItem(
    val disruption: Disruption,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is DisruptionHomeItem && disruption.id == newItem.disruption.id

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is DisruptionHomeItem && disruption == newItem.disruption && cardOptions == newItem.cardOptions
}
