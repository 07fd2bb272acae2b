package com.`is`.android.domain.ridesharing.ad

import com.google.gson.annotations.SerializedName

/**
 * Ride-sharing ads of a user.
 */
data class RideSharingAds(
    @SerializedName("ridesharingads") val ridesharingads: List<RideSharingAd> = emptyList(),
)
