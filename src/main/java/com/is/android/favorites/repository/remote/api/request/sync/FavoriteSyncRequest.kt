/*
 * Body of the sync call: the subscriber, the local favorites grouped as the add endpoints take
 * them, and the trip planner preferences. Places and lines are fixed lists. Schedules sit in
 * mutable lists by kind, which are filled after construction. The extension at the end turns
 * preferences read back from a sync answer into this request's own Preferences, so they can be
 * sent again.
 */
package com.`is`.android.favorites.repository.remote.api.request.sync

import com.calberio.model.core.data.journey.TripPlanner
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest

/**
 * Every local favorite and the journey preferences, sent to merge them with the account's.
 */
data class FavoriteSyncRequest(
    val subscriber: FavoriteSyncSubscriber,
    val favorites: Favorites,
    val preferences: Preferences
) {
    data class Favorites(
        val places: List<FavoritePlaceRequest>,
        val lines: List<FavoriteLineRequest<ISLine>>,
        val schedules: Schedules
    ) {
        /**
         * Schedules grouped by kind, as the add schedule endpoints take them.
         */
        class Schedules {
            val stopAreaSchedules: MutableList<IFavoriteScheduleRequest> = mutableListOf()
            val stopAreaToStopAreaSchedules: MutableList<IFavoriteScheduleRequest> = mutableListOf()
            val stopAreaWithDirectionSchedules: MutableList<IFavoriteScheduleRequest> = mutableListOf()
            val stopAreaWithDisplaySchedules: MutableList<IFavoriteScheduleRequest> = mutableListOf()
            val stopPointWithDirectionSchedules: MutableList<IFavoriteScheduleRequest> = mutableListOf()
        }
    }

    data class Preferences(val tripPlanner: TripPlanner)
}

/**
 * Copies the trip planner, the only field both types hold.
 */
fun FavoriteSyncPreferences.toFavoriteSyncRequest() = FavoriteSyncRequest.Preferences(tripPlanner)
