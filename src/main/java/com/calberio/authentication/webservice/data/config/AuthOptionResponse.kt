/*
 * Gson-mapped form of one authentication option. Every field may be null, but converting it to a
 * domain option needs all five.
 */
package com.calberio.authentication.webservice.data.config

import com.google.gson.annotations.SerializedName

data class AuthOptionResponse(
    @SerializedName("authorizeUri") val authorizeUri: String? = null,
    @SerializedName("baseUrl") val baseUrl: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("redirectUri") val redirectUri: String? = null,
    @SerializedName("type") val type: String? = null
)
