/*
 * Request body sent to obtain an application token, serialised by Gson with camelCase keys.
 */
package com.calberio.webservice.core.data.token

import com.google.gson.annotations.SerializedName

data class AppTokenRequest(
        @SerializedName("grantType") val grantType: String,
        @SerializedName("clientId") val clientId: String,
        @SerializedName("clientSecret") val clientSecret: String
)
