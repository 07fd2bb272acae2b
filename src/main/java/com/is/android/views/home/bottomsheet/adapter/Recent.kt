/*
 * Card item pairing a title with a POI, treated as the same item as any Recent, Favorite or
 * UnsetFavorite, but as having equal content only against another Recent.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.poi.POI

data class Recent(
    val title: String,
    val poi: POI,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {
    /**
     * Fields are not compared, so every Recent, Favorite or UnsetFavorite counts as the same item
     * as this one.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is Recent, is Favorite, is UnsetFavorite -> true
            else -> false
        }
    }

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        // A Favorite passes isTheSameAs yet fails here, so replacing a Recent with one always
        // counts as a content change.
        return when (newItem) {
            is Recent -> title == newItem.title && poi == newItem.poi && cardOptions == newItem.cardOptions
            else -> false
        }
    }
}
