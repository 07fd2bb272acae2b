package com.`is`.android.views.home.bottomsheet.adapter

import com.google.gson.annotations.SerializedName

/**
 * A ride-sharing trip of the user in the active week, with the requests of the other users.
 */
data class UserJourneyRidesharing(
    @SerializedName("id") val id: String? = null,
    @SerializedName("ridesharingtype") val ridesharingtype: String? = null,
    @SerializedName("isDriver") val isDriver: Boolean = false,
    @SerializedName("isReady") val isReady: Boolean = false,
    @SerializedName("requests") val requests: List<Request> = emptyList(),
) {

    /**
     * True when another user has asked to share this trip.
     */
    fun requestsHaveOtherUsers(): Boolean = requests.any { it.otheruser != null }

    data class Request(
        @SerializedName("status") val status: String? = null,
        @SerializedName("otheruser") val otheruser: OtherUser? = null,
    )

    data class OtherUser(
        @SerializedName("imageUrl") val imageUrl: String? = null,
    )
}
