/*
 * Pairs the current and new password, which Gson writes under the keys old and new.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordData(
    @SerializedName("old")
    val oldPassword: String,
    @SerializedName("new")
    val newPassword: String
)
