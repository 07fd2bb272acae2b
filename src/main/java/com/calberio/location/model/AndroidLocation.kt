/*
 * Adapts android.location.Location to the library Location interface by forwarding every property
 * to one held platform object, so writes through the wrapper change that object and are visible to
 * anyone else holding it.
 */
package com.calberio.location.model

internal class AndroidLocation(private var delegate: android.location.Location) : Location {
    override var provider: String?
        get() = delegate.provider
        set(value) { delegate.provider = value }

    override var time: Long
        get() = delegate.time
        set(value) { delegate.time = value }

    override var latitude: Double
        get() = delegate.latitude
        set(value) { delegate.latitude = value }

    override var longitude: Double
        get() = delegate.longitude
        set(value) { delegate.longitude = value }

    override var altitude: Double
        get() = delegate.altitude
        set(value) { delegate.altitude = value }

    override var speed: Float
        get() = delegate.speed
        set(value) { delegate.speed = value }

    override var bearing: Float
        get() = delegate.bearing
        set(value) { delegate.bearing = value }

    override var accuracy: Float
        get() = delegate.accuracy
        set(value) { delegate.accuracy = value }

    override val elapsedRealtimeNanos: Long
        get() = delegate.elapsedRealtimeNanos

    companion object {
        fun wrap(delegate: android.location.Location): Location = AndroidLocation(delegate)

        /**
         * Returns the same platform object that was wrapped, not a copy; other Location
         * implementations fail the cast with ClassCastException and need toAndroidLocation
         * instead.
         */
        fun unwrap(wrapped: Location): android.location.Location = (wrapped as AndroidLocation).delegate
    }
}
