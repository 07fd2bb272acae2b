package com.calberio.location.geofence

import android.content.Intent
import com.calberio.location.geofence.model.GeofencingEvent

/**
 * Reads the geofencing events delivered to the app.
 */
interface GeofenceManager {
    fun fromIntent(intent: Intent?): GeofencingEvent

    fun getStatusCodeString(statusCode: Int): String
}
