/*
 * Provides extension and helper functions over FavoritesManager and FavoriteRepository. They read
 * favorites, update stored favorite places and schedules to match changed places, delete a line's
 * favorites, and sync favorites together with trip-planner settings. A sync runs in a background
 * coroutine: getUserPreferences reads speed and accessibility settings from SharedPreferences, the
 * repository syncs them, and setUserPreferences writes the returned settings back. The
 * "FavoritesShouldSyncAfterUpdatePref" flag is set after a successful sync and cleared after a
 * failed one, and it decides whether syncAfterUpdateInternal starts another sync.
 */
package com.`is`.android.domain.favorites

import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.asFlow
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.Profile
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.domain.network.location.Place
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun FavoritesManager.getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>> {
    return this.repository.getFavoriteSchedulesAsync()
}

fun FavoritesManager.getFavSchedules(): List<FavoriteSchedule> = repository.getFavSchedules()

fun FavoritesManager.getFavPlaces() = repository.getFavPlaces()

fun FavoritesManager.getFavLines(): List<FavoriteLine> = repository.getFavLines()

suspend fun FavoritesManager.addFavoritePlaceAsync(request: FavoritePlaceRequest) = repository.addFavoritePlaceAsync(request)

fun syncAfterUpdateInternal(repository: FavoriteRepository, userLoggedIn: Boolean) {
    // The sync runs only when the flag is false and the user is logged in. A true flag, left by
    // the last successful sync, or a logged-out user ends the call here.
    if (repository.prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false)
        || !userLoggedIn
    ) {
        Timber.d("Favorite sync aborted because either the user is not logged in or because it's not needed")
        return
    }

    Timber.d("Favorite sync was requested")

    syncInternal(repository)
}

fun syncInternal(repository: FavoriteRepository) {
    // The work is launched on a new scope on the Default dispatcher, so the call returns before
    // the sync finishes and the work is not tied to any lifecycle.
    CoroutineScope(Dispatchers.Default).launch {

        val userPreferences = getUserPreferences(repository.prefs, repository.res)
        val result = repository.syncFavorites(userPreferences)

        when (result) {
            is Result.Success -> {
                val response: FavoriteSyncResponse = result.data

                // The server's trip-planner settings overwrite the local ones. The flag set next
                // makes later syncAfterUpdateInternal calls skip the sync until a failure clears
                // it.
                setUserPreferences(response.preferences.tripPlanner, repository.prefs)

                repository.prefs.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", true).apply()
            }
            is Result.Error -> {
                // An error code of 501 also turns off the repository's isSyncNeeded. Every error
                // clears the flag below, so the next syncAfterUpdateInternal call tries again.
                if (result.code != null && result.code == 501) {
                    repository.isSyncNeeded = false
                }

                repository.prefs.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", false).apply()
            }
            else -> {
                /* Nothing to do */
            }
        }
    }
}

fun unsyncFavorites(repository: FavoriteRepository) {
    // Like syncInternal, this launches and returns at once, and the caller gets no result or error
    // from unSyncFavorites.
    CoroutineScope(Dispatchers.Default).launch {
        repository.unSyncFavorites()
    }
}

fun FavoritesManager.updateFavoritesAfterCheckPlaces(newPlaces: List<Place>) {
    val favoritePlaces = getFavPlaces()
    val favoriteSchedules = getFavSchedules()

    // Only places whose hasChanged is true are applied. Each one is checked against the favorite
    // places and favorite schedules, which are read once before the loop.
    newPlaces.filter(Place::hasChanged)
        .forEach {
            updatePlaceIfExist(favoritePlaces, it)
            updateScheduleIfExist(favoriteSchedules, it)
        }
}

suspend fun FavoritesManager.deleteFavoriteLine(lineId: String) {
    // The try wraps the whole loop, so the first exception stops the remaining deletions and is
    // only logged.
    try {
        // The repository deletes by favorite id, and only while its LiveData is observed: each
        // favorite of the line is observed until its deletes are done.
        getFavLines().filter { it.id == lineId }.forEach { favorite ->
            repository.deleteFavoriteLine(favorite.favoriteId).asFlow().first { it.status != Status.LOADING }
        }
    } catch (e: Exception) {
        Timber.w(e, "Unable to delete line $lineId.")
    }
}

// private functions

@Suppress("TooGenericExceptionCaught")
private fun FavoritesManager.updatePlaceIfExist(favorites: List<FavoritePlace>, place: Place) {
    favorites.forEach {
        val isPlace = it.data
        // The favorite's own type is copied onto its stored place before the comparison, so
        // Place.fromISPLace works with that type.
        isPlace?.type = it.type
        // On a match the stored place is replaced with the new place. A failed update is logged,
        // and the loop goes on to the next favorite.
        if (it.data != null && place == Place.fromISPLace(it.data)) {
            try {
                repository.updateFavoritePlace(it, place.toNewISPlace())
            } catch (e: Exception) {
                Timber.w(e, "Unable to update place for favoritePlace.")
            }
        }
    }
}

@Suppress("TooGenericExceptionCaught")
private fun FavoritesManager.updateScheduleIfExist(favorites: List<FavoriteSchedule>, place: Place) {
    favorites.forEach {
        // Schedules are matched by stop area id only, and schedules without a stop area are
        // skipped.
        if (it.stopArea != null && it.stopArea.id == place.id) {
            try {
                repository.updateFavoriteSchedule(it, place.toNewISPlace())
            } catch (e: Exception) {
                Timber.w(e, "Unable to update place for favoriteSchedule")
            }
        }
    }
}

/**
 * Maps a stored speed value to a Profile: 2 gives FAST, 1 gives NORMAL, 0 gives SLOW, and any
 * other value, such as 5 or -1, falls back to NORMAL.
 */
private fun toSpeed(speed: Int): Profile {
    return when (speed) {
        2 -> Profile.FAST
        1 -> Profile.NORMAL
        0 -> Profile.SLOW
        else -> {
            Profile.NORMAL
        }
    }
}

@Suppress("TooGenericExceptionCaught")
private fun getUserPreferences(prefs: SharedPreferences, res: Resources): FavoriteSyncPreferences {

    val bikeSpeed = try {
        // A missing key makes the !! throw, and a non-numeric string makes toInt throw. Both are
        // caught, and the resource default is used instead. For example, "2" parses to 2, which
        // toSpeed turns into FAST.
        prefs.getString("pref_bike_speed", null)!!.toInt()
    } catch (e: java.lang.Exception) {
        res.getInteger(R.integer.default_bike_speed)
    }

    val walkSpeed = try {
        prefs.getString("pref_walk_speed", null)!!.toInt()
    } catch (e: java.lang.Exception) {
        res.getInteger(R.integer.default_walk_speed)
    }

    @Suppress("DEPRECATION") val showAccessibility = prefs.getBoolean(
        "pref_display_all_accessibilities",
        false
    )
    val walkProfile = toSpeed(walkSpeed)
    val bikeProfile = toSpeed(bikeSpeed)
    val wheelchair = prefs.getBoolean("pref_wheelchair", false)

    val tripPlanner = TripPlanner(
        bikeProfile = bikeProfile,
        walkProfile = walkProfile,
        showAccessibility = showAccessibility,
        wheelchairAccessible = wheelchair
    )

    return FavoriteSyncPreferences(tripPlanner)
}

private fun setUserPreferences(tripPlanner: TripPlanner, prefs: SharedPreferences) {
    val editor = prefs.edit()

    // Speeds are stored as strings of the Profile ordinal, which is the string form
    // getUserPreferences parses with toInt.
    editor.putString("pref_walk_speed", tripPlanner.walkProfile.ordinal.toString())
    editor.putString("pref_bike_speed", tripPlanner.bikeProfile.ordinal.toString())
    editor.putBoolean("pref_wheelchair", tripPlanner.wheelchairAccessible)
    editor.putBoolean("pref_display_all_accessibilities", tripPlanner.showAccessibility)

    // apply writes asynchronously and reports no failure to the caller.
    editor.apply()
}
