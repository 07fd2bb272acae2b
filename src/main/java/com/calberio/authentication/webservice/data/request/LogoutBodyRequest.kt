/*
 * Logout body that sends the subscriber id as a nested object alongside the refresh token.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class LogoutBodyRequest(
    @SerializedName("subscriber") val subscriber: Subscriber,
    @SerializedName("refreshToken") val refreshToken: String?
) {
    data class Subscriber(
        @SerializedName("id") val id: String?
    )
}
