/*
 * Copies legacy favorites into the local database by converting each list into entities and
 * inserting it through the matching DAO. Each item's list position becomes its order, so the
 * stored order follows the input order.
 */
package com.`is`.android.favorites.repository

import com.calberio.log.Timber
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

fun FavoriteRepository.migrateLegacyLines(lines: List<FavoriteLineRequest<*>>) {
    lines.mapIndexed { index, it -> it.toFavoriteLine(index) }.let { favoriteLines ->
        Timber.d("migrateLegacyLines $favoriteLines")
        localDataSource.favoriteLineDao().insertAll(favoriteLines)
    }
}

fun FavoriteRepository.migrateLegacyPlaces(places: List<FavoritePlaceRequest>) {
    // The place's label is passed as its favoriteId, and its index is passed as its order.
    places.mapIndexed { index, it -> it.toFavoritePlace(it.label, index) }.let {
        localDataSource.favoritePlaceDao().insertAll(it)
    }
}

fun FavoriteRepository.migrateLegacySchedules(schedules: List<IFavoriteSchedule<*>>) {
    schedules.mapIndexed { index: Int, iFavoriteSchedule: IFavoriteSchedule<*> -> iFavoriteSchedule.toFavoriteSchedule(index) }
        .let {
            localDataSource.favoriteScheduleDao().insertAll(it)
        }
}
