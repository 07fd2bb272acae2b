package com.calberio.feature.interop.ridesharing.legacy

/**
 * Told by the ride sharing ad creation screen once the ad is created.
 */
interface CreateAdCallback {
    fun adCreated()
}
