/*
 * Holds a geofencing event's outcome in mutable fields set by the caller; errorCode stays -1 until
 * an error is recorded, which is exactly what hasError tests.
 */
package com.calberio.location.geofence.model

import android.content.Intent
import android.location.Location
import kotlin.DeprecationLevel

class GeofencingEvent {

    var errorCode: Int = -1
    var geofenceTransition: Int? = null
    var triggeringGeofences: List<Geofence> = emptyList()
    var triggeringLocation: Location? = null

    fun hasError() = errorCode != -1

    companion object {
        @Deprecated("Use GeofenceManager.fromIntent(int)", level = DeprecationLevel.ERROR)
        fun fromIntent(intent: Intent): GeofencingEvent {
            error("Not implemented")
        }
    }
}
