/*
 * Sends geofence intent parsing and status-code naming to Google Play services: fromIntent parses
 * the intent with the Play services GeofencingEvent, then maps the result into the app's model
 * with toModel.
 */
package com.calberio.location.google.geofence

import android.content.Intent

import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent as GoogleGeofencingEvent
import com.calberio.location.geofence.GeofenceManager
import com.calberio.location.geofence.model.GeofencingEvent

internal class GoogleGeofenceManager : GeofenceManager {
    override fun fromIntent(intent: Intent?): GeofencingEvent {
        return GoogleGeofencingEvent.fromIntent(intent).toModel()
    }

    override fun getStatusCodeString(statusCode: Int): String {
        return GeofenceStatusCodes.getStatusCodeString(statusCode)
    }
}
