// Stand-in for the location device (Play services' fused location, settings and geofencing can't run
// under Robolectric): serves the location that a run sets with setLocation (none until then) to the
// callers, also as the last fix of the platform's location providers, and lets location-settings
// and geofencing calls succeed, keeping the geofences added.
package standins.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.calberio.commonservices.Task
import com.calberio.commonservices.google.GoogleTask
import com.calberio.location.BaseLocationServices
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.LocationServices
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.geofence.model.Geofence
import com.calberio.location.geofence.model.GeofencingRequest
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult
import com.calberio.location.settings.SettingsClient
import com.calberio.location.settings.model.LocationSettingsRequest
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PlainLocationServices : BaseLocationServices {

    private val fusedClient = PlainFusedClient()
    private val geofencingClient = PlainGeofencingClient()

    override fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = fusedClient

    override fun getSettingsClient(activity: Activity): SettingsClient = object : SettingsClient {
        // Always succeeds here. The Play services location settings check fails with a resolvable
        // exception when the device's settings don't meet the request.
        override fun checkLocationSettings(request: LocationSettingsRequest): Task<*> = done(Unit)
    }

    override fun getGeofencingClient(context: Context): GeofencingClient = geofencingClient

    class PlainLocation(
        override var latitude: Double,
        override var longitude: Double,
        override var provider: String? = "standin",
        override var time: Long = System.currentTimeMillis(),
        override var altitude: Double = 0.0,
        override var speed: Float = 0f,
        override var bearing: Float = 0f,
        override var accuracy: Float = 5f,
        override val elapsedRealtimeNanos: Long = System.nanoTime()
    ) : Location

    private class PlainFusedClient : FusedLocationProviderClient {
        var location: Location? = null
        val callbacks = linkedMapOf<LocationCallback, Looper?>()

        override val lastLocation: Task<Location>
            get() = done(location)

        /**
         * The request's interval and priority are ignored here. Updates come only when setLocation
         * is called, plus the held fix at once on registering, whereas Play services delivers
         * updates on its own schedule.
         */
        override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
            synchronized(callbacks) { callbacks[callback] = looper }
            location?.let { deliver(callback, looper, it) }
            return done(null)
        }

        override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
            synchronized(callbacks) { callbacks.remove(callback) }
            return done(null)
        }

        fun update(newLocation: Location) {
            location = newLocation
            synchronized(callbacks) { callbacks.toList() }.forEach { (callback, looper) -> deliver(callback, looper, newLocation) }
        }

        private fun deliver(callback: LocationCallback, looper: Looper?, location: Location) {
            val result = LocationResult().apply { locations = listOf(location) }
            Handler(looper ?: Looper.getMainLooper()).post { callback.onLocationResult(result) }
        }
    }

    private class PlainGeofencingClient : GeofencingClient {
        val geofences = mutableMapOf<String, Pair<Geofence, PendingIntent>>()

        /**
         * This stub never sends a geofence transition to the PendingIntent. It also has no
         * location permission check and no cap of 100 geofences, both of which Play services
         * applies.
         */
        override fun addGeofences(geofencingRequest: GeofencingRequest, pendingIntent: PendingIntent): Task<Void> {
            geofencingRequest.geofences.forEach { geofences[it.requestId] = it to pendingIntent }
            return done(null)
        }

        override fun removeGeofences(pendingIntent: PendingIntent): Task<Void> {
            geofences.values.removeAll { it.second == pendingIntent }
            return done(null)
        }

        override fun removeGeofences(requestIds: List<String>): Task<Void> {
            requestIds.forEach { geofences.remove(it) }
            return done(null)
        }
    }

    companion object {
        private val app get() = RuntimeEnvironment.getApplication()

        /**
         * Sets the device's location: the last fix of its GPS and network providers, as the
         * platform's location manager gives it, and the fused location of the device the program
         * holds (LocationServices keeps the first it is handed), sent to the registered callbacks.
         */
        @JvmStatic
        fun setLocation(latitude: Double, longitude: Double) {
            val manager = app.getSystemService(LocationManager::class.java)
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { provider ->
                shadowOf(manager).simulateLocation(android.location.Location(provider).apply {
                    this.latitude = latitude
                    this.longitude = longitude
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            (LocationServices.getFusedLocationProviderClient(app) as PlainFusedClient).update(PlainLocation(latitude, longitude))
        }

        /** The geofences the code has added and not removed, by request id. */
        @JvmStatic
        fun activeGeofences(): Set<String> = (LocationServices.getGeofencingClient(app) as PlainGeofencingClient).geofences.keys.toSet()

        private fun <T> done(value: T?): Task<T> = GoogleTask(Tasks.forResult(value)) { it }
    }
}
