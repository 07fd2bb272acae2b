/*
 * Builds a nested preferences body in which every field defaults to null, so callers can set any
 * subset of it.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class ChangePreferencesRequest(
    @SerializedName("preferences") val preferences: PreferencesRequest? = null
) {
    data class PreferencesRequest(
        @SerializedName("preferences") val preferences: PreferencesRequest? = null,
        @SerializedName("acceptSmokers") val acceptSmokers: Boolean? = null,
        @SerializedName("rideSharing") val rideSharing: RideSharingRequest? = null
    ) {
        data class RideSharingRequest(
            @SerializedName("smsNotification") val smsNotification: Boolean? = null,
            @SerializedName("emailNotification") val emailNotification: Boolean? = null
        )
    }
}
