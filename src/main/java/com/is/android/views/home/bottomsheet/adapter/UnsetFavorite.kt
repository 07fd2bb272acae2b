/*
 * Card for a favorite not set yet; its content is its title resource, icon and card options.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import androidx.annotation.StringRes
import com.calberio.core.feature.home.HomeItem
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * The empty card of a home or work favorite the user has not set yet.
 */
data class UnsetFavorite(
    @StringRes val titleRes: Int,
    val favoriteIcon: FavoritePlace.Icon,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    /**
     * No field is compared, so a Favorite or Recent card in this place counts as the same item,
     * changed only in content.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is Favorite || newItem is UnsetFavorite || newItem is Recent

    /**
     * Only another UnsetFavorite can have the same content.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is UnsetFavorite && titleRes == newItem.titleRes && favoriteIcon == newItem.favoriteIcon &&
            cardOptions == newItem.cardOptions
}
