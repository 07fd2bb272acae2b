package com.`is`.android.data.ridesharing

/**
 * The ride-sharing ads of a user, as the server lists them.
 */
data class RidesharingAds(val ridesharingads: List<RidesharingAd> = emptyList())
