package com.calberio.location.model

/**
 * Builds a new platform Location copying every field, so later changes do not reach the source.
 */
internal fun Location.toAndroidLocation(): android.location.Location =
    android.location.Location(provider)
        .also {
            it.latitude = latitude
            it.longitude = longitude
            it.altitude = altitude
            it.elapsedRealtimeNanos = elapsedRealtimeNanos
            it.accuracy = accuracy
            it.bearing = bearing
            it.speed = speed
            it.time = time
        }
