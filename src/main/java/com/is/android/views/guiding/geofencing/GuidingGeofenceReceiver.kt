/*
 * Turns a geofence broadcast into GuidingManager calls. An error event goes to onGeofenceError.
 * Otherwise the request ids of the triggering geofences, which are the stop ids set when the
 * geofences were built, go to onStopsEntered or onStopsExited depending on the transition. Any
 * other transition is ignored. Both dependencies come from Koin on first use in onReceive.
 */
package com.`is`.android.views.guiding.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calberio.location.geofence.GeofenceManager
import com.calberio.location.geofence.model.Geofence
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the geofence transitions of the guided journey and hands them to the GuidingManager.
 */
class GuidingGeofenceReceiver : BroadcastReceiver(), KoinComponent {

    private val geofenceManager: GeofenceManager by inject()
    private val guidingManager: GuidingManager by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val event = geofenceManager.fromIntent(intent)
        if (event.hasError()) {
            guidingManager.onGeofenceError(event.errorCode)
            return
        }
        val stopIds = event.triggeringGeofences.map { it.requestId }
        when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> guidingManager.onStopsEntered(stopIds)
            Geofence.GEOFENCE_TRANSITION_EXIT -> guidingManager.onStopsExited(stopIds)
        }
    }
}
