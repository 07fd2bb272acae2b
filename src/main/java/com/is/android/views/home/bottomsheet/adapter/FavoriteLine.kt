/*
 * Card of one favorite line that wraps its disruptions adapter item and exposes two of its fields.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem

/**
 * A favorite line with its disruptions, as a card of the disruptions panel.
 */
data class FavoriteLine(
    val item: DisruptionsStatesFavLineDisruptionsAdapterItem,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    val line get() = item.line

    val timeFilterCurrent get() = item.isTimeFilterCurrent

    /**
     * Identity is the line id alone, so two cards of one line with different disruptions count as
     * the same item with new content.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is FavoriteLine && line.id == newItem.line.id

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is FavoriteLine && item == newItem.item && cardOptions == newItem.cardOptions
}
