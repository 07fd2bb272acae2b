/*
 * Body of the sync answer: the account's favorites, as the same entity types the list endpoints
 * return, and its preferences, which toFavoriteSyncRequest can turn back into request preferences.
 */
package com.`is`.android.favorites.repository.remote.api.request.sync

import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/**
 * The account's favorites and preferences once merged with the ones sent.
 */
data class FavoriteSyncResponse(
    val favorites: Favorites,
    val preferences: FavoriteSyncPreferences
) {
    data class Favorites(
        val places: List<FavoritePlace>,
        val lines: List<FavoriteLine>,
        val schedules: List<FavoriteSchedule>
    )
}
