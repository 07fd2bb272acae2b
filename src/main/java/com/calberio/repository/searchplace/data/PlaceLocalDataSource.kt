/*
 * Reads and writes recently searched places through PlaceDao and favorite places through
 * FavoritesManagerImpl, wrapping outcomes in Result. The recent-place read runs on the IO
 * dispatcher, while favorite calls switch to the main dispatcher and take the first non-loading
 * resource from the manager's stream. Favorites come back ordered home, work, then the rest, and
 * known failures are returned as Result.Error holding an IOException.
 */
package com.calberio.repository.searchplace.data

import com.calberio.log.Timber
import com.calberio.repository.searchplace.data.model.PlaceDb
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.sharedextensions.getNextValue
import java.io.IOException
import kotlinx.coroutines.withContext

class PlaceLocalDataSource(
    private val favoriteManager: FavoritesManagerImpl,
    private val placeDao: PlaceDao,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    /**
     * Always returns Success; an exception thrown by the DAO propagates to the caller instead of
     * becoming Result.Error.
     */
    suspend fun getRecentPlaceItems(): Result<List<PlaceDb>> {
        return withContext(dispatcherProvider.io) {
            val places = placeDao.selectAll()
            Result.Success(places)
        }
    }

    /**
     * No dispatcher switch happens here, so the insert runs on the caller's thread.
     */
    fun saveSearchItem(item: PlaceDb) {
        placeDao.insert(item)
    }

    fun deleteSearchItemById(itemId: String): Result<Unit> {
        val placesDeleted = placeDao.deleteByPlaceId(itemId)
        // Success only when exactly one row was removed: an unknown id gives 0 and returns Error,
        // as would a count above 1.
        return when (placesDeleted) {
            1 -> {
                Result.Success(Unit)
            }
            else -> {
                Result.Error(IOException("Could not delete the recent item from database"))
            }
        }
    }

    fun deleteAllSearchItems() {
        placeDao.deleteAll()
    }

    suspend fun getFavoritePlaceItems(): Result<List<IFavoritePlace<Any>>> {
        return withContext(dispatcherProvider.main) {
            // The predicate rejects LOADING, so the value taken is the first SUCCESS or ERROR
            // resource; a null result is treated below as having no favorites.
            val favoritePlaces = favoriteManager.getFavoritePlaces().getNextValue { resource ->
                resource.status != Status.LOADING
            }
            if (favoritePlaces != null) {
                when (favoritePlaces.status) {
                    Status.SUCCESS -> {
                        // Home first, then work, then every other place
                        Result.Success(favoritePlaces.data.orEmpty().toMutableList().apply {
                            // sortBy is stable, so places with the same rank keep their order,
                            // e.g. [other A, WORK, other B, HOME] becomes [HOME, WORK, other A,
                            // other B].
                            if (size > 1) sortBy { favoritePlace ->
                                when (favoritePlace.picto) {
                                    FavoritePlace.Icon.HOME -> 0
                                    FavoritePlace.Icon.WORK -> 1
                                    else -> 2
                                }
                            }
                        }.toList())
                    }
                    // LOADING sits with ERROR so that every status is covered; the manager's
                    // message becomes the error body.
                    Status.LOADING, Status.ERROR -> {
                        Result.Error(IOException("Error getting favorites"), body = favoritePlaces.message)
                    }
                }
            } else {
                Result.Success(emptyList())
            }

        }
    }

    suspend fun addFavoritePlace(
        request: FavoritePlaceRequest
    ): Result<Unit> {
        return withContext(dispatcherProvider.main) {
            val favoriteResource = favoriteManager.addFavoritePlace(
                request
            ).getNextValue { response ->
                response.status != Status.LOADING
            }
            // A null resource and LOADING both fall to the else branch, which logs and returns a
            // generic failure.
            when (favoriteResource?.status) {
                Status.SUCCESS -> {
                    Result.Success(Unit)
                }
                Status.ERROR -> {
                    Result.Error(IOException(favoriteResource.message).also { Timber.w(it) })
                }
                else -> {
                    Timber.w(Exception("Could not save the recent item in favorites"))
                    Result.Error(IOException("Could not save the recent item in favorites"))
                }
            }
        }
    }
}
