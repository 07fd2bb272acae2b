/*
 * Streams high-accuracy location fixes from the fused client into the LiveData, starting when the
 * first observer becomes active and stopping when the last leaves; each activation registers the
 * same callback again.
 */
package com.calberio.core.util.location

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import com.calberio.location.LocationServices
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult

/**
 * The device position, updated while the LiveData has active observers. With withLastLocation,
 * the last known position is handed out first.
 */
class LocationLiveData(context: Context, private val withLastLocation: Boolean) : LiveData<Location>() {

    /**
     * Only the application context is kept, so an observer's Activity is not held.
     */
    private val context = context.applicationContext

    private val client by lazy { LocationServices.getFusedLocationProviderClient(this.context) }

    private val locationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Fixes are requested every 5 s but accepted as often as every 1 s.
        interval = UPDATE_INTERVAL
        fastestInterval = FASTEST_UPDATE_INTERVAL
    }

    private val callback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result or location leaves the current value unchanged.
            locationResult?.lastLocation?.let { value = it }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        // Without a location permission nothing is requested and no value comes.
        if (!FusedLocationClient.checkLocationPermission(context)) return

        if (withLastLocation) {
            client.lastLocation.addOnSuccessListener { location ->
                location?.let { value = it }
            }
        }
        // Updates arrive on the main looper, so setting value directly in the callback is allowed.
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    override fun onInactive() {
        super.onInactive()
        client.removeLocationUpdates(callback)
    }

    companion object {
        private const val UPDATE_INTERVAL = 5_000L
        private const val FASTEST_UPDATE_INTERVAL = 1_000L
    }
}
