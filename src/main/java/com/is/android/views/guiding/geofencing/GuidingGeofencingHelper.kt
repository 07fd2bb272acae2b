package com.`is`.android.views.guiding.geofencing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.calberio.location.geofence.model.Geofence
import com.calberio.location.geofence.model.GeofencingRequest
import com.`is`.android.domain.network.location.stop.Stop

/**
 * Geofences of a guided journey: one circle around each of its stops.
 */
object GuidingGeofencingHelper {

    /**
     * Radius of the zone around a stop, in meters.
     */
    const val GEOFENCE_RADIUS_METERS = 100f

    /**
     * Geofencing needs the fine location, and from Android 10 on the background location too.
     */
    fun checkPermissions(context: Context): Boolean {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        return fine && background
    }

    /**
     * One geofence per stop, named by the stop id, entered or exited while the guidance runs.
     */
    fun buildGeofencingRequest(stops: List<Stop>): GeofencingRequest =
        GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(stops.map { stop ->
                Geofence.Builder()
                    .setRequestId(stop.id)
                    .setCircularRegion(stop.lat, stop.lon, GEOFENCE_RADIUS_METERS)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build()
            })
            .build()
}
