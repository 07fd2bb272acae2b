package com.calberio.location.geofence.model

import android.os.SystemClock

/**
 * Represents a geographical location that should be monitored for proximity when creating a
 * geofence. The circular boundary of the geofence is specified by a latitude, a longitude,
 * and a radius.
 * The region monitored by the geofence is then the set of points within the radius of this
 * location. When creating a geofence the client chooses the geofence
 * trigger types that matter.
 * Information delivered to the application in a geofencing event will indicate whether the area
 * around this location has been entered, exited, dwelled or inside for a period of time.
 */
data class Geofence(
    val requestId: String,
    val transitionTypes: Int? = null,
    val expirationDuration: Long? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val radius: Float? = null,
    val notificationResponsiveness: Int? = null,
    val loiteringDelay: Int? = null
) {

    /**
     * Fields that are never set stay null in the built Geofence.
     */
    class Builder {

        private var requestId: String? = null
        private var transitionTypes: Int? = null
        private var expirationDuration: Long? = null
        private var latitude: Double? = null
        private var longitude: Double? = null
        private var radius: Float? = null
        private var notificationResponsiveness: Int? = null
        private var loiteringDelay: Int? = null

        fun setRequestId(requestId: String?) = apply {
            this.requestId = requestId
        }

        fun setTransitionTypes(transitionTypes: Int) = apply {
            this.transitionTypes = transitionTypes
        }

        /**
         * Any negative duration, not only NEVER_EXPIRE, means the geofence never expires.
         */
        fun setExpirationDuration(expirationDuration: Long) = apply {
            if (expirationDuration < 0) {
                this.expirationDuration = NEVER_EXPIRE
            } else {
                // Stored as an absolute deadline on the elapsedRealtime clock. For example, at
                // elapsedRealtime 10_000 a duration of 5_000 is stored as 15_000.
                this.expirationDuration = SystemClock.elapsedRealtime() + expirationDuration
            }
        }

        fun setCircularRegion(latitude: Double, longitude: Double, radius: Float) = apply {
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
        }

        fun setNotificationResponsiveness(notificationResponsiveness: Int) = apply {
            this.notificationResponsiveness = notificationResponsiveness
        }

        fun setLoiteringDelay(loiteringDelay: Int) = apply {
            this.loiteringDelay = loiteringDelay
        }

        /**
         * Throws NullPointerException if no request id was set, or if it was set to null.
         */
        fun build() = Geofence(
            requestId = requestId!!,
            transitionTypes = transitionTypes,
            expirationDuration = expirationDuration,
            latitude = latitude,
            longitude = longitude,
            radius = radius,
            notificationResponsiveness = notificationResponsiveness,
            loiteringDelay = loiteringDelay
        )
    }

    companion object {
        /**
         * Transition types are bit flags and can be combined, e.g. ENTER or DWELL = 1 or 4 = 5.
         */
        const val GEOFENCE_TRANSITION_ENTER = 1
        const val GEOFENCE_TRANSITION_EXIT = 2
        const val GEOFENCE_TRANSITION_DWELL = 4
        const val NEVER_EXPIRE = -1L
    }
}
