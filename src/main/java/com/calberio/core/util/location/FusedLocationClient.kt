/*
 * Tracks the device position for the app through a fused location client, a platform
 * LocationManager and a network's position and bounds from AppNetworkManager. Async lookups
 * suspend on the client's last-location task or on a one-off GPS update, while the fast lookups
 * read the GPS provider's cached fix synchronously. Most lookups write what they find into
 * lastKnownLocation, which the lastLocation and lastPosition getters expose. Callers that get no
 * position fall back to the network position, and the in-bounds variants reject fixes outside the
 * network bounds. Settings checks and permission checks are left to the caller to act on.
 */
package com.calberio.core.util.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import com.calberio.commonservices.ResolvableApiException
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.LocationServices
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult
import com.calberio.location.settings.model.LocationSettingsRequest
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class FusedLocationClient(private val context: Context, private val appNetwork: AppNetworkManager) {

    /**
     * Asks for a single high-accuracy fix, so the client stops after one delivery. It is used when
     * the GPS provider is enabled.
     */
    private val locationRequestGPS: LocationRequest by lazy {
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = LOCATION_FREQUENCY_ONE_MIN.toLong()
            fastestInterval = FAST_LOCATION_FREQUENCY_TEN_SEC.toLong()
            numUpdates = 1
        }
    }

    /**
     * Asks for a single low-power fix, used only when GPS is off but the network provider is on.
     */
    private val locationRequestNETWORK: LocationRequest by lazy {
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_LOW_POWER
            interval = LOCATION_FREQUENCY_ONE_MIN.toLong()
            fastestInterval = FAST_LOCATION_FREQUENCY_TEN_SEC.toLong()
            numUpdates = 1
        }
    }

    /**
     * Feeds only the settings request, so the settings check asks about this request and not the
     * one-shot GPS or network requests.
     */
    private lateinit var locationRequest: LocationRequest

    private lateinit var locationSettingsRequest: LocationSettingsRequest

    private lateinit var client: FusedLocationProviderClient

    private val locationManager: LocationManager

    private var lastKnownLocation: Location? = null

    private var lastKnownLocationInBounds: Location? = null

    private var location: LocationLiveData? = null

    private val network get() = appNetwork.network

    /**
     * The order matters: locationRequest is lateinit and must be set before
     * buildLocationSettingsRequest reads it.
     */
    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        buildGoogleApiClient()
        configDefaultRequestLocationUpdate()
        buildLocationSettingsRequest()

    }
    val lastLocation get() =  lastKnownLocation
    val lastPosition get() =  lastKnownLocation?.toLatLng()
    val lastPositionInBounds get() =  lastKnownLocationInBounds?.toLatLng()


    @Synchronized
    private fun buildGoogleApiClient() {
        client = LocationServices.getFusedLocationProviderClient(context)
    }

    private fun configDefaultRequestLocationUpdate() {
        locationRequest = LocationRequest.create()
            .setPriority(100)
            .setInterval(LOCATION_FREQUENCY_ONE_MIN.toLong())
            .setFastestInterval(FAST_LOCATION_FREQUENCY_TEN_SEC.toLong())
    }

    private fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        // With this set, the settings check can return a resolvable failure even when the user has
        // declined before.
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {

        // Removing the shared callback first means repeated calls leave at most one registration
        // of it.
        client.removeLocationUpdates(callback)

        // GPS wins over network. If neither provider is enabled, nothing is requested and
        // lastKnownLocation keeps its old value.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            client.requestLocationUpdates(locationRequestGPS, callback, null)
        else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            client.requestLocationUpdates(locationRequestNETWORK, callback, null)

    }

    /**
     * Shared by requestLocationUpdates, so removing it in one place cancels every registration
     * made there.
     */
    internal val callback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Keep only a recent enough fix, then stop listening
                locationResult?.lastLocation?.let {
                    // LAST_ACCEPTABLE_POSITION_TIME is 30 s in nanoseconds. A fix taken 45 s ago
                    // fails the check, so it is ignored and updates stay registered.
                    if (it.elapsedRealtimeNanos > SystemClock.elapsedRealtimeNanos() - LAST_ACCEPTABLE_POSITION_TIME) {
                        lastKnownLocation = it
                        client.removeLocationUpdates(this)
                    }
                }

            }
        }
    }

    /**
     * The position comes from the fused client's last location, and the network position is used
     * when there is no permission, no fix, or the task fails.
     */
    suspend fun getLastOrNetworkPosition(): LatLng = getLastKnownPosition() ?: network.position

    suspend fun getLastPositionInBoundsOrNetworkPosition(): LatLng = getLastPositionInBoundsOrNull() ?: network.position

    private suspend fun getLastPositionInBoundsOrNull(): LatLng? {
        return getLastKnownPosition()?.let {
            // Only an in-bounds fix refreshes both caches; an out-of-bounds fix leaves them
            // untouched here.
            if (network.bounds.contains(it)) {
                lastKnownLocationInBounds = it.toLocation()
                lastKnownLocation = it.toLocation()
                it
            } else {
                null
            }
        }
    }

    suspend fun getLastKnownPosition(): LatLng? {

        if (checkLocationPermission(context)) {
            // Exactly one of the three listeners resumes the coroutine. Cancel and failure give
            // null instead of throwing.
            return suspendCoroutine { continuation ->
                val locationResult = client.lastLocation
                locationResult.addOnSuccessListener { location ->
                    Timber.d("got location : $location")
                    // A successful task with no location stores null, clearing any earlier cached
                    // fix.
                    lastKnownLocation = location
                    continuation.resume(location?.toLatLng())

                }
                locationResult.addOnCanceledListener {
                    Timber.d("position cancelled")
                    continuation.resume(null)
                }
                locationResult.addOnFailureListener { e ->
                    Timber.d("position failure : $e")
                    continuation.resume(null)
                }

            }

        } else {
            return null
        }

    }

    @SuppressLint("MissingPermission")
    fun getFastLastPositionNoBounds(): LatLng? {

        if (checkLocationPermission(context)) {
            // The GPS provider's cached fix is preferred, and the fused result cached earlier is
            // only the fallback. Both come back without waiting.
            val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { AndroidLocation.wrap(it) } ?: lastKnownLocation
            lastKnownLocation = location
            return location?.toLatLng()

        }
        return null
    }

    fun getFastLastOrNetworkPosition(): LatLng = getFastLastPosition() ?: network.position

    /**
     * Unlike getLastPositionInBoundsOrNull, this leaves lastKnownLocationInBounds unchanged.
     */
    fun getFastLastPositionInBounds(): LatLng? = getFastLastPosition()?.let { it.takeIf { network.bounds.contains(LatLng(it.latitude, it.longitude)) } }

    private fun getFastLastPosition(): LatLng? {
        return getFastLastPositionNoBounds()
    }

    /**
     * Non-strict accepts coarse or fine permission, while strict requires fine.
     */
    fun checkLocationPermission(strict: Boolean = false): Boolean {
        return checkLocationPermission(context, strict)
    }

    @Suppress("unused")
    @JvmOverloads
    fun checkLocationSettings(activity: Activity, successCallback: (() -> Unit)? = null, failureCallback: ((PendingIntent?) -> Unit)? = null) {

        val locationSettingsResponseTask =
            LocationServices.getSettingsClient(activity).checkLocationSettings(locationSettingsRequest)
        // Tying the listeners to the activity keeps callbacks from firing on a destroyed activity.
        locationSettingsResponseTask.addOnSuccessListener(activity) {
            // All location settings are satisfied.
            Timber.d("User's location is activated and available")
            successCallback?.invoke()
        }

        locationSettingsResponseTask.addOnFailureListener(activity) { e ->

            Timber.d("User's does not have his location enabled")
            // A failure that cannot be resolved is only logged and neither callback runs, so the
            // caller hears nothing.
            if (e is ResolvableApiException) {

                try {
                    // Hand the resolution over to the caller
                    failureCallback?.invoke(e.getResolution())
                } catch (sendEx: IntentSender.SendIntentException) {
                    Timber.d(sendEx)
                }

            }
        }

    }

    /**
     * The first call creates and caches the instance. Later calls return that same object, so
     * their withLastLocation argument has no effect.
     */
    fun getLocationLiveData(withLastLocation: Boolean) = location ?: LocationLiveData(context, withLastLocation).also { location = it }

    /**
     * Once timeOut milliseconds pass, withTimeout throws TimeoutCancellationException rather than
     * returning null.
     */
    @SuppressLint("MissingPermission")
    suspend fun requestExactLocation(timeOut : Long = 15000) :Location?{
        return withTimeout(timeOut){
           suspendCancellableCoroutine { continuation ->
               val locationCallback = object : LocationCallback() {
                   override fun onLocationResult(locationResult: LocationResult?) {
                       // This result is not stored in lastKnownLocation and skips the 30-second
                       // age check applied by the shared callback.
                       locationResult?.lastLocation?.let {
                           client.removeLocationUpdates(this)
                           continuation.resume(it)
                       }
                   }
               }

               // On timeout or caller cancellation the one-off callback is removed, so no update
               // is left pending.
               continuation.invokeOnCancellation { client.removeLocationUpdates(locationCallback) }

               if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                   client.requestLocationUpdates(locationRequestGPS, locationCallback, null)
               else continuation.resume(null)
           }
       }
    }

    companion object {
        @JvmField
        val REQUEST_CHECK_SETTINGS = 17
        private val FAST_LOCATION_FREQUENCY_TEN_SEC = 10 * 1000
        private val LOCATION_FREQUENCY_ONE_MIN = 60 * 1000
        /**
         * 1000 × 1000000 ns is one second, so this is 30 s, compared against elapsedRealtimeNanos
         * values.
         */
        private const val LAST_ACCEPTABLE_POSITION_TIME = 1000 * 1000000 * 30L
        @JvmOverloads
        @JvmStatic
        fun checkLocationPermission(context: Context?, strict: Boolean = false) = when {
            // A null context counts as having no permission instead of throwing.
            context == null -> false
            strict -> context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            else -> context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        private fun Context.hasPermission(permission: String) =
            ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


        @JvmStatic
        fun checkLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }
    }
}


/**
 * Only latitude and longitude are copied into the wrapped platform Location, under the provider
 * name "DEFAULT".
 */
fun LatLng.toLocation(): Location {
    val location = android.location.Location("DEFAULT")
    location.latitude = latitude
    location.longitude = longitude

    return AndroidLocation.wrap(location)
}

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)
