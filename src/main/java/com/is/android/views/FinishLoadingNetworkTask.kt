package com.`is`.android.views

/**
 * The work left once the network is loaded, run off the main thread: the favorites still kept in
 * the legacy store move to Room.
 */
internal suspend fun finishLoadingNetworkTask(model: MainActivityViewModel) {
    FavoritesRoomMigration(model).migrate()
}
