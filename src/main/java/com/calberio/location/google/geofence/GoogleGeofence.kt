/*
 * Converts geofences between the Play services type and the app's model, copying each optional
 * field onto the builder only when it is set.
 */
package com.calberio.location.google.geofence

import com.google.android.gms.location.Geofence as GoogleGeofence
import com.calberio.location.geofence.model.Geofence

/**
 * Only the request ID is kept; the region, transitions and timing are dropped.
 */
fun GoogleGeofence.toModel(): Geofence {
    return Geofence(requestId)
}

internal fun Geofence.toGoogle(): GoogleGeofence {
    val builder = GoogleGeofence.Builder()
        .setRequestId(requestId)

    notificationResponsiveness?.let {
        builder.setNotificationResponsiveness(it.toInt())
    }

    loiteringDelay?.let {
        builder.setLoiteringDelay(it.toInt())
    }

    expirationDuration?.let {
        builder.setExpirationDuration(it)
    }

    transitionTypes?.let {
        builder.setTransitionTypes(it.toInt())
    }

    // Local copies so the null checks below can be smart-cast
    val latitude = this.latitude
    val longitude = this.longitude
    val radius = this.radius
    // If any of the three is missing, no region is set at all.
    if (latitude != null && longitude != null && radius != null) {
        builder.setCircularRegion(latitude, longitude, radius)
    }

    return builder.build()
}
