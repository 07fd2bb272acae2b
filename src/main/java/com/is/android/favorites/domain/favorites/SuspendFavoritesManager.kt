/*
 * Bridges LiveData-based removals to coroutines. A subclass implements the two remove methods, and
 * each delete function calls one of them with the favorite's favoriteId, then suspends until the
 * returned LiveData settles and yields a Result. A failure comes back as a Result.Error holding an
 * IOException and the error code when one is present.
 */
package com.`is`.android.favorites.domain.favorites

import androidx.lifecycle.LiveData
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.Result
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.sharedextensions.getNextValue
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The suspending removals of FavoritesManagerImpl, which Java cannot declare.
 */
abstract class SuspendFavoritesManager {

    abstract fun removeFavoritePlace(placeId: String): LiveData<Resource<Void>>

    abstract fun removeFavoriteSchedule(scheduleId: String): LiveData<Resource<Void>>

    suspend fun deleteFavoritePlace(favoritePlace: IFavoritePlace<*>): Result<Unit> =
        removeFavoritePlace(favoritePlace.favoriteId).toResult()

    suspend fun deleteFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): Result<Unit> =
        removeFavoriteSchedule(favoriteSchedule.favoriteId).toResult()

    /**
     * Waits, on the main thread where LiveData is observed, for the first status that is not
     * LOADING.
     */
    private suspend fun LiveData<Resource<Void>>.toResult(): Result<Unit> = withContext(Dispatchers.Main) {
        // The predicate skips LOADING, so the first SUCCESS, or any other final status, ends the
        // wait.
        val resource = getNextValue { it.status != Status.LOADING }
        if (resource.status == Status.SUCCESS) {
            Result.Success(Unit)
        } else {
            // Any status other than SUCCESS lands here; a null message falls back to the fixed
            // text, and a missing error gives a null code.
            Result.Error(IOException(resource.message ?: "Unable to remove the favorite"), resource.error?.code)
        }
    }
}
