package com.calberio.search.domain

import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.sharedextensions.getNextValue
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Removes a favorite destination, by its favorite id, and waits for the outcome.
 */
class DeleteFavoritePlaceByIdUseCase(
    private val favoritesManager: FavoritesManagerImpl,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    // The manager's LiveData is observed on the main thread.
    suspend operator fun invoke(favoriteId: String): Result<Unit> = withContext(dispatcherProvider.main) {
        val resource = favoritesManager.removeFavoritePlace(favoriteId).getNextValue { it.status != Status.LOADING }
        if (resource.status == Status.SUCCESS) {
            Result.Success(Unit)
        } else {
            Result.Error(IOException(resource.message ?: "Could not remove the favorite"), resource.error?.code)
        }
    }
}
