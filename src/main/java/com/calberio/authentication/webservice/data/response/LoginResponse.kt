package com.calberio.authentication.webservice.data.response

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.token.UserToken

/**
 * The user token returned by login, OpenID login and registration.
 */
data class LoginResponse(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("expiresIn") val expiresIn: Int = 0,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("tokenType") val tokenType: String? = "Bearer"
)

/**
 * Throws NullPointerException when accessToken, refreshToken or tokenType is null; a missing
 * scope becomes empty.
 */
fun LoginResponse.toUserToken() = UserToken(
    accessToken = accessToken!!,
    refreshToken = refreshToken!!,
    expiresIn = expiresIn,
    scope = scope ?: "",
    tokenType = tokenType!!
)
