/*
 * Declares how geofences are registered against a pending intent. They can be removed either by
 * that same intent or by a list of request ids.
 */
package com.calberio.location.geofence

import android.app.PendingIntent
import com.calberio.commonservices.Task
import com.calberio.location.geofence.model.GeofencingRequest

/**
 * Registers geofences; transitions are delivered through the pending intent.
 */
interface GeofencingClient {
    fun addGeofences(geofencingRequest: GeofencingRequest, pendingIntent: PendingIntent): Task<Void>

    fun removeGeofences(pendingIntent: PendingIntent): Task<Void>

    fun removeGeofences(requestIds: List<String>): Task<Void>
}
