/*
 * Suspends until the view model's favorites manager finishes migrateToRoom.
 */
package com.`is`.android.views

internal class FavoritesRoomMigration(private val model: MainActivityViewModel) {
    suspend fun migrate() {
        model.favoriteManager.migrateToRoom()
    }
}
