package com.calberio.location.model

/**
 * A position of the device and how it was measured.
 */
interface Location {
    var provider: String?
    /**
     * UTC time of the fix, in milliseconds since the epoch.
     */
    var time: Long
    var latitude: Double
    var longitude: Double
    var altitude: Double
    var speed: Float
    var bearing: Float
    var accuracy: Float
    /**
     * Time of the fix on the boot clock, in nanoseconds.
     */
    val elapsedRealtimeNanos: Long
}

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
