package com.`is`.android.domain.ridesharing.userjourney

import com.google.gson.annotations.SerializedName

/**
 * A ride-sharing trip created from a journey; ridesharingtype tells the waiting room what kind of
 * ride it waits for.
 */
data class UserJourney(
    @SerializedName("id") val id: String? = null,
    @SerializedName("ridesharingtype") val ridesharingtype: String? = null,
)
