package com.`is`.android.domain.favorites

import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

/**
 * The stored favorites, read from the favorites database on each access.
 */
val FavoritesManager.favPlaces: List<FavoritePlace>
    get() = getFavPlaces()

val FavoritesManager.favSchedules: List<FavoriteSchedule>
    get() = getFavSchedules()

val FavoritesManager.favLines: List<FavoriteLine>
    get() = getFavLines()
