/*
 * Adapts the Play services geofencing client to the app's GeofencingClient interface. Each call is
 * forwarded to the held delegate, and the returned Play services task is wrapped in the app's Task
 * type. Requests are converted with toGoogle before they are forwarded.
 */
package com.calberio.location.google.geofence

import android.app.PendingIntent

import com.google.android.gms.location.GeofencingClient as GmsGeofencingClient
import com.calberio.commonservices.Task
import com.calberio.commonservices.google.GoogleTask
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.geofence.model.GeofencingRequest

internal class GoogleGeofencingClient(
    private var _delegate: GmsGeofencingClient
) : GeofencingClient {
    override fun addGeofences(
        geofencingRequest: GeofencingRequest,
        pendingIntent: PendingIntent
    ): Task<Void> {
        // The identity mapper passes the task's Void result through unchanged.
        return GoogleTask.wrap(
            _delegate.addGeofences(geofencingRequest.toGoogle(), pendingIntent),
            { it }
        )
    }

    override fun removeGeofences(pendingIntent: PendingIntent): Task<Void> {
        return GoogleTask.wrap(
            _delegate.removeGeofences(pendingIntent),
            { it }
        )
    }

    override fun removeGeofences(requestIds: List<String>): Task<Void> {
        return GoogleTask.wrap(
            _delegate.removeGeofences(requestIds),
            { it }
        )
    }

    companion object {
        fun wrap(delegate: GmsGeofencingClient): GeofencingClient {
            return GoogleGeofencingClient(delegate)
        }

        /**
         * The argument must have come from wrap; any other GeofencingClient makes the cast throw
         * ClassCastException.
         */
        fun unwrap(wrapped: GeofencingClient): GmsGeofencingClient {
            return (wrapped as GoogleGeofencingClient)._delegate
        }
    }
}
