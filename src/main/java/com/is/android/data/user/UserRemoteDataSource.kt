/*
 * Asks InstantUserService for the unread notification count, wrapped by requestResult into a
 * Result; the store in UserRepository fetches through getNotificationCount.
 */
package com.`is`.android.data.user

import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.remote.requestResult
import com.`is`.android.data.user.model.UnreadNotificationCount

class UserRemoteDataSource(private val service: InstantUserService) {

    suspend fun getNotificationCount(): Result<UnreadNotificationCount> =
        requestResult("Unable to get the unread notification count") {
            service.getUnreadNotificationCount()
        }
}
