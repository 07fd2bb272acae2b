/*
 * Builds a Play services geofencing request from the app's model, carrying over the initial
 * trigger and converting each geofence with toGoogle.
 */
package com.calberio.location.google.geofence

import com.google.android.gms.location.GeofencingRequest as GoogleGeofencingRequest
import com.calberio.location.geofence.model.GeofencingRequest

internal fun GeofencingRequest.toGoogle(): GoogleGeofencingRequest {
    return GoogleGeofencingRequest.Builder()
        .setInitialTrigger(
            initialTrigger
        )
        .addGeofences(
            geofences.map {
                it.toGoogle()
            }
        )
        .build()
}
