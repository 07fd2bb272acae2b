/*
 * Gson request body carrying the refresh token to exchange.
 */
package com.calberio.webservice.core.data.token

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
        @SerializedName("refreshToken") val refreshToken: String,
)
