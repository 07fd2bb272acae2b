/*
 * Converts a library LocationRequest into a Play services LocationRequest, checking the priority
 * first and then copying every field through the Google builder's setters.
 */
package com.calberio.location.google.model

import com.calberio.location.model.LocationRequest

internal fun LocationRequest.toGoogle(): com.google.android.gms.location.LocationRequest {
    // Known priorities share Google's values, so they are passed through unchanged
    val googlePriority = when (priority) {
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> priority
        LocationRequest.PRIORITY_HIGH_ACCURACY -> priority
        LocationRequest.PRIORITY_LOW_POWER -> priority
        LocationRequest.PRIORITY_NO_POWER -> priority
        else -> error("Priority not mapped")
    }

    // Reached only for a recognised priority; an unknown value such as 101 has already thrown
    // IllegalStateException from error().
    return com.google.android.gms.location.LocationRequest.create()
        .setPriority(googlePriority)
        .setInterval(interval)
        .setFastestInterval(fastestInterval)
        .setExpirationDuration(expirationDuration)
        .setSmallestDisplacement(smallestDisplacement)
        .setNumUpdates(numUpdates)
}
