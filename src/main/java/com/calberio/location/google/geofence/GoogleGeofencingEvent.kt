package com.calberio.location.google.geofence

import com.google.android.gms.location.GeofencingEvent as GoogleGeofencingEvent
import com.calberio.location.geofence.model.GeofencingEvent

fun GoogleGeofencingEvent.toModel(): GeofencingEvent {
    val geofencingEvent = GeofencingEvent()

    // Fields are copied unchanged from the Play services event.
    geofencingEvent.errorCode = errorCode
    geofencingEvent.geofenceTransition = geofenceTransition
    // Each triggering geofence is reduced to its request ID; an error event has none.
    geofencingEvent.triggeringGeofences = triggeringGeofences?.map { it.toModel() }.orEmpty()
    geofencingEvent.triggeringLocation = triggeringLocation

    return geofencingEvent
}
