package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.favorites.FavoritesFactory
import com.`is`.android.domain.poi.POI
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * A favorite place of the user, as a card of the favorites panel.
 */
data class Favorite(
    val id: String,
    val title: String,
    val poi: POI,
    val favoriteIcon: FavoritePlace.Icon?,
    val place: IFavoritePlace<Any>,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    constructor(place: IFavoritePlace<Any>) : this(
        id = place.id,
        title = place.label,
        poi = FavoritesFactory.favoritePlaceToPoi(place),
        favoriteIcon = place.picto,
        place = place
    )

    /**
     * Favorites, unset favorites and recents share one panel, so they stand for one another.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is Favorite || newItem is UnsetFavorite || newItem is Recent

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is Favorite && id == newItem.id && title == newItem.title && favoriteIcon == newItem.favoriteIcon &&
            cardOptions == newItem.cardOptions
}
