/*
 * Gson model of a token endpoint reply that accepts snake_case or camelCase names for the token
 * and expiry fields, alongside optional error details.
 */
package com.calberio.webservice.core.data.token

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON keeps null, zero expiry or Bearer.
 */
data class TokenResponse(
        @SerializedName(value = "access_token", alternate = ["accessToken"]) val access_token: String? = null,
        @SerializedName(value = "refresh_token", alternate = ["refreshToken"]) val refresh_token: String? = null,
        @SerializedName(value = "expires_in", alternate = ["expiresIn"]) val expires_in: Int = 0,

        @SerializedName("error") val error: String? = null,
        @SerializedName("error_description") val error_description: String? = null,

        @SerializedName("scope") val scope: String? = null,
        @SerializedName("token_type") val token_type: String? = "Bearer"

)
