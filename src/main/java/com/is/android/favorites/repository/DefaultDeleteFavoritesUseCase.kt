/*
 * Deletes every locally stored favorite line, schedule and place as one suspendable use case, with
 * the database work moved onto the IO dispatcher.
 */
package com.`is`.android.favorites.repository

import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.calberio.log.Timber
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultDeleteFavoritesUseCase(
    private val database: FavoritesDatabase
) : DeleteFavoritesUseCase {
    override suspend fun invoke() {
        Timber.d("Deleting every saved favorite.")
        withContext(Dispatchers.IO) {
            // Running the three deletes in one transaction means that if any of them throws, the
            // others are rolled back instead of leaving some tables emptied.
            database.runInTransaction {
                database.favoriteLineDao().deleteAll()
                database.favoriteScheduleDao().deleteAll()
                database.favoritePlaceDao().deleteAll()
            }
        }
    }
}
