/*
 * Gson-mapped shape of one notification type: its name and enabled flag.
 */
package com.`is`.android.data.notification.parameter.model

import com.google.gson.annotations.SerializedName

data class NotificationParameterTypesResponse(

    @SerializedName("name")
    val name: String,

    @SerializedName("enabled")
    val enabled: Boolean
)
