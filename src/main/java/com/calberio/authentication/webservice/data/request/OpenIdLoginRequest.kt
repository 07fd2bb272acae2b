/*
 * Sends a provider's access token under the JSON key token, together with the provider name.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class OpenIdLoginRequest(
    @SerializedName("token") val accessToken: String,
    @SerializedName("provider") val provider: String
)
