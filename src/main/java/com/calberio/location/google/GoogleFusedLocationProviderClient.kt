package com.calberio.location.google

import android.os.Looper
import com.calberio.commonservices.Task
import com.calberio.commonservices.google.GoogleTask
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.google.model.toGoogle
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import java.util.WeakHashMap

/**
 * Adapts the Play services client to FusedLocationProviderClient. Model requests and callbacks are
 * converted to gms types before each call.
 */
internal class GoogleFusedLocationProviderClient(
    private val delegate: com.google.android.gms.location.FusedLocationProviderClient
) : FusedLocationProviderClient {

    /**
     * The gms callback registered for each model callback, so removing the model callback removes
     * the same gms one. Weak keys let a forgotten callback be collected.
     */
    private val callbacks = WeakHashMap<LocationCallback, com.google.android.gms.location.LocationCallback>()

    override val lastLocation: Task<Location>
        get() = GoogleTask.wrap(delegate.lastLocation) { location -> location?.let { AndroidLocation.wrap(it) } }

    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val googleCallback = synchronized(callbacks) { callbacks.getOrPut(callback) { callback.toGoogle() } }
        return GoogleTask.wrap(delegate.requestLocationUpdates(request.toGoogle(), googleCallback, looper)) { it }
    }

    /**
     * A callback that was never registered here is handed over as a new gms callback, which Play
     * services finds nothing to remove for.
     */
    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        val googleCallback = synchronized(callbacks) { callbacks.remove(callback) } ?: callback.toGoogle()
        return GoogleTask.wrap(delegate.removeLocationUpdates(googleCallback)) { it }
    }

    companion object {
        fun wrap(delegate: com.google.android.gms.location.FusedLocationProviderClient): FusedLocationProviderClient {
            return GoogleFusedLocationProviderClient(delegate)
        }
    }
}
