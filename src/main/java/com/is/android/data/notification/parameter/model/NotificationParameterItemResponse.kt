package com.`is`.android.data.notification.parameter.model

import com.google.gson.annotations.SerializedName

/**
 * The notification types of one feature (disruptions, ride sharing...) and which are enabled. Gson
 * leaves a missing field null.
 */
data class NotificationParameterItemResponse(

    @SerializedName("feature")
    val feature: String?,

    @SerializedName("notificationParameterTypes")
    val notificationParameterTypes: List<NotificationParameterTypesResponse>?
)

fun NotificationParameterItem.toNotificationParameterItemResponse() = NotificationParameterItemResponse(
    feature = feature,
    notificationParameterTypes = notificationTypes.map { NotificationParameterTypesResponse(it.name, it.enabled) }
)
