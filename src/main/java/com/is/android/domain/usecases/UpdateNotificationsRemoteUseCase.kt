/*
 * Sends a whole list of notification parameter items to the repository in one call and returns its
 * Result, with no filtering or validation here.
 */
package com.`is`.android.domain.usecases

import com.calberio.sdk.result.Result
import com.`is`.android.data.notification.parameter.NotificationParameterRepository
import com.`is`.android.data.notification.parameter.model.NotificationParameterItem

class UpdateNotificationsRemoteUseCase(
    private val repository: NotificationParameterRepository
) {
    suspend operator fun invoke(notificationItem: List<NotificationParameterItem>): Result<Unit> =
        repository.updateNotificationItems(notificationItem)
}
