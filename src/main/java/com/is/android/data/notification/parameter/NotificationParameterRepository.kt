/*
 * Reads and writes the notification parameters of the current network, converting between the
 * response type and NotificationParameterItem.
 */
package com.`is`.android.data.notification.parameter

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.`is`.android.data.notification.parameter.model.NotificationParameterItem
import com.`is`.android.data.notification.parameter.model.toNotificationItem
import com.`is`.android.data.notification.parameter.model.toNotificationParameterItemResponse
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult

/**
 * The notifications the connected user wants, per feature.
 */
class NotificationParameterRepository(
    private val service: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * Each response entry becomes an item through toNotificationItem. An empty list is given as
     * emptyBody.
     */
    suspend fun getNotificationItems(): Result<List<NotificationParameterItem>> =
        requestResult("Error loading notification parameters", emptyBody = emptyList()) {
            service.getNotificationParameters(appNetworkManager.id)
        }.map { items -> items.map { it.toNotificationItem() } }

    /**
     * Each item is turned back into a response, copying its feature and the name and enabled flag
     * of every type. The whole list goes out in one PUT.
     */
    suspend fun updateNotificationItems(notificationItems: List<NotificationParameterItem>): Result<Unit> =
        requestResult("Error saving notification parameters", emptyBody = Unit) {
            // The network id is read from appNetworkManager on every call, matching the read in
            // getNotificationItems.
            service.updateNotificationParameters(
                appNetworkManager.id,
                notificationItems.map { it.toNotificationParameterItemResponse() }
            )
        }
}
