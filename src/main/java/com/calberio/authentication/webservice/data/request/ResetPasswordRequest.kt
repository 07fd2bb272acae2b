package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * token is the reset token received by the user; password is the new one.
 */
data class ResetPasswordRequest(
    @SerializedName("password") val password: String,
    @SerializedName("token") val token: String
)
