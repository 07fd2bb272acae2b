/*
 * Converts a parsed notification settings response into the parcelable model. It throws
 * NullPointerException when the feature name or type list is missing, and each type keeps its name
 * and enabled flag.
 */
package com.`is`.android.data.notification.parameter.model

fun NotificationParameterItemResponse.toNotificationItem(): NotificationParameterItem {
    if (this.feature == null) throw NullPointerException("Notification item has no feature name")
    if (this.notificationParameterTypes == null) throw NullPointerException("Notification item has no notification types")
    val types = notificationParameterTypes.map {
        NotificationParameterItem.NotificationParameterTypes(
            name = it.name,
            enabled = it.enabled
        )
    }
    return NotificationParameterItem(
        feature = this.feature,
        notificationTypes = types
    )
}
