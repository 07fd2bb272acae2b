/*
 * Reads the unread notification count from the repository's store on the IO dispatcher. The caller
 * chooses between accepting a cached value and forcing a fresh fetch.
 */
package com.`is`.android.domain.usecases

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.calberio.sdk.result.Result
import com.`is`.android.data.user.UserRepository
import com.`is`.android.data.user.model.UnreadNotificationCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUnreadNotificationCountUseCase (private val repository: UserRepository){

    suspend operator fun invoke(withCache: Boolean = true): Result<UnreadNotificationCount> = withContext(Dispatchers.IO) {
        if (withCache) {
            // Store get may return a cached value and only fetches when none is available.
            repository.getNotificationCount().get(Unit)
        } else {
            // Store fresh skips the cache and fetches from the source.
            repository.getNotificationCount().fresh(Unit)
        }
    }

}
