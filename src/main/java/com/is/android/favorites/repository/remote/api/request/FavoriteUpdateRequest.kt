package com.`is`.android.favorites.repository.remote.api.request

/**
 * New order of favorites: only the list of the kind being reordered is set.
 */
data class FavoriteUpdateRequest(
    val places: ArrayList<FavoritePlaces>? = null,
    val lines: ArrayList<FavoriteLines>? = null,
    val schedules: ArrayList<FavoriteSchedules>? = null
) {
    data class FavoritePlaces(val favoriteId: String, val order: Int)

    data class FavoriteLines(val favoriteId: String, val order: Int)

    data class FavoriteSchedules(val favoriteId: String, val order: Int)
}
