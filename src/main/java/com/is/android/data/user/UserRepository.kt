package com.`is`.android.data.user

import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.`is`.android.data.user.model.UnreadNotificationCount

class UserRepository(private val remoteDataSource: UserRemoteDataSource) {

    /**
     * Errors are stored as values, so a failed fetch is cached like a count until the next fresh
     * read.
     */
    private val notificationCount: Store<Unit, Result<UnreadNotificationCount>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> remoteDataSource.getNotificationCount() }
    ).build()

    fun getNotificationCount(): Store<Unit, Result<UnreadNotificationCount>> = notificationCount
}
