package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * provider names the account type the credentials belong to.
 */
data class UserLoginRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("provider") val provider: String
)
