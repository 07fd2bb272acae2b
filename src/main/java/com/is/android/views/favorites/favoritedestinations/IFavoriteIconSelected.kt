package com.`is`.android.views.favorites.favoritedestinations

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * Told when the user picks the icon of a favorite destination.
 */
fun interface IFavoriteIconSelected {
    fun onFavoriteIconSelected(icon: FavoritePlace.Icon)
}
