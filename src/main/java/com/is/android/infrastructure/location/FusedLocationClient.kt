/*
 * Wraps a fused location provider client to answer permission and settings checks and to fetch
 * one-shot positions. The constructor builds the client, then a default request (one-minute
 * interval, ten-second fastest interval), then a settings request that wraps it. Every fix it
 * fetches goes through updateLocation, which caches it in lastKnownLocation and passes it to
 * Contents as the legacy location. lastLocation and lastPosition only read that cache. Companion
 * helpers check whether location is switched on and whether permission is granted, and can prompt
 * for the fine permission through a PermissionRequester.
 */
package com.`is`.android.infrastructure.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.calberio.commonservices.ResolvableApiException
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.LocationServices
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.location.model.LocationRequest
import com.calberio.location.settings.model.LocationSettingsRequest
import com.calberio.core.util.location.LocationLiveData
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.helper.PermissionsHelper

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Deprecated("Use the FusedLocationClient in the Core module")
class FusedLocationClient(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager
) {

    companion object {
        /**
         * Both intervals are in milliseconds and are converted with toLong when the request is
         * built.
         */
        private const val LOCATION_FREQUENCY_ONE_MIN: Int = 60000
        private const val FAST_LOCATION_FREQUENCY_TEN_SEC = 10000

        const val LOCATION_PERMISSION = ACCESS_FINE_LOCATION
        /**
         * Request code used by checkPermission for both the direct request and the rationale
         * dialog, so the activity's permission result handler must match it.
         */
        const val REQUEST_CODE_PERMISSION = 15
        const val REQUEST_CODE_APP_SETTINGS = 16
        /**
         * Request code used when starting settings resolution in checkLocationSettings; the
         * activity receives the outcome under this code.
         */
        const val REQUEST_CHECK_SETTINGS = 17

        @JvmStatic
        fun checkLocationEnabled(context: Context): Boolean {
            // From API 28 the LocationManager reports the switch directly. Older versions read
            // LOCATION_MODE from secure settings and treat a missing value as off.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
            } else {
                val mode = Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
                mode != Settings.Secure.LOCATION_MODE_OFF
            }
        }

        @JvmStatic
        @JvmOverloads
        fun checkLocationPermission(context: Context?, strict: Boolean = false): Boolean =
            when {
                // A null context yields false instead of throwing, so callers holding a detached
                // fragment's context still get an answer.
                context == null -> false
                // Strict mode accepts only fine permission. Otherwise coarse permission alone is
                // enough, so this method and checkPermission can disagree when only coarse is
                // granted.
                strict -> hasPermission(context, LOCATION_PERMISSION)
                else -> hasPermission(context, LOCATION_PERMISSION) || hasPermission(
                    context,
                    ACCESS_COARSE_LOCATION
                )
            }

        /**
         * Checks the fine location permission. Asks to grant it if not.
         *
         * @param requester A class that implements [PermissionRequester], usually an activity.
         * @param useCancelListener Whether [PermissionRequester.onCancel] is called from the rationale dialog.
         * Defaults to false.
         *
         * @return Whether the fine location permission is already granted.
         */
        @JvmStatic
        @JvmOverloads
        fun checkPermission(
            requester: PermissionRequester,
            useCancelListener: Boolean = false
        ): Boolean {
            val context = requester.activityContext
            val permission = LOCATION_PERMISSION
            val requestCode = REQUEST_CODE_PERMISSION

            // Both branches return false right away. The grant itself arrives later,
            // asynchronously, through the activity's permission callback.
            if (hasNotPermission(context, permission)) {
                // When Android says a rationale is due, the PermissionsHelper dialog is shown
                // instead of a direct request. The cancel listener is passed only when
                // useCancelListener is true.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                    PermissionsHelper.showRationale(
                        context,
                        permission,
                        requestCode,
                        requester.getPermissionMessage(true),
                        if (useCancelListener) DialogInterface.OnClickListener { _, _ -> requester.onCancel() } else null
                    )
                } else ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
                return false
            }
            return true
        }

        private fun hasPermission(context: Context, permission: String): Boolean =
            ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        private fun hasNotPermission(context: Context, permission: String): Boolean =
            ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Used only by the deprecated getLastKnownLocation, to read each enabled provider's cached
     * fix.
     */
    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private lateinit var client: FusedLocationProviderClient
    /**
     * Backing cache for lastLocation and lastPosition. Only successful fetches write it, and
     * nothing clears it.
     */
    private var lastKnownLocation: Location? = null

    private lateinit var locationRequest: LocationRequest

    private lateinit var locationSettingsRequest: LocationSettingsRequest

    val lastLocation get() = lastKnownLocation
    val lastPosition get() = lastKnownLocation?.toLatLng()

    var location: LocationLiveData

    /**
     * Order matters here: buildLocationSettingsRequest reads locationRequest, so it must run after
     * configDefaultRequestLocationUpdate, or the lateinit access throws.
     */
    init {
        location = LocationLiveData(context, false)
        buildGoogleApiClient()
        configDefaultRequestLocationUpdate()
        buildLocationSettingsRequest()
    }

    @Synchronized
    private fun buildGoogleApiClient() {
       client = LocationServices.getFusedLocationProviderClient(context)

    }

    private fun configDefaultRequestLocationUpdate() {
        locationRequest = LocationRequest
            .create()
            .setPriority(100)
            .setInterval(LOCATION_FREQUENCY_ONE_MIN.toLong())
            .setFastestInterval(FAST_LOCATION_FREQUENCY_TEN_SEC.toLong())
    }

    private fun buildLocationSettingsRequest() {
        val builder =
            LocationSettingsRequest.Builder().apply { addLocationRequest(this@FusedLocationClient.locationRequest) }
        builder.setAlwaysShow(true)
        locationSettingsRequest = builder.build()
    }

    /**
     * Falls back to the network position whenever getLastKnownPosition returns null: missing
     * permission, no cached fix, cancellation or failure.
     */
    suspend fun getLastOrNetworkPosition() = getLastKnownPosition() ?: appNetworkManager.network.position

    /**
     * Converted from the network position on every read, so each access builds a new Location.
     */
    val networkLocation: Location get() = appNetworkManager.network.position.toLocation()

    /**
     * Retreive user current position by triggering the Fused Location Provider lastLocation request. If none is cached, it might be long to retreive those.
     * Consider using the [LocationLiveData] instead if you need to have a position stream.
     * @return the last known position given by the location provider. Returns null if the permission is missing
     * or none could be estabished.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLastKnownPosition(): LatLng? {
        // Uses the non-strict check, so coarse permission alone lets the request go ahead.
        if (!checkLocationPermission(context)) {
            return null
        }

        // Suspends until one of the three listeners fires. Each outcome resumes exactly once, and
        // every outcome other than a non-null fix resumes with null.
        return suspendCoroutine { continuation ->
            client
                .lastLocation
                .apply {
                    addOnSuccessListener { location ->
                        if (location != null) {
                            // A non-null fix refreshes the cache and Contents before the caller
                            // resumes, so lastPosition already matches the returned value.
                            lastKnownLocation = location
                            updateLocation(lastKnownLocation)
                            continuation.resume(location.toLatLng())
                        } else {
                            continuation.resume(null)
                        }
                    }
                    addOnCanceledListener {
                        continuation.resume(null)
                    }
                    addOnFailureListener {
                        continuation.resume(null)
                    }
                }
        }
    }

    /**
     * Updates the cached location from the location providers, then from the Fused Location Provider lastLocation request.
     * Consider using the [LocationLiveData] instead if you need to have a position stream.
     * @return false if the location permission is missing
     */
    @Deprecated(
        "Use getLastKnownPosition() if you want a one shot or\n" +
                "        the LiveData location if you want location over time."
    )
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Boolean {
        if (!checkLocationPermission(context)) return false

        // With a cached fix, it is only pushed to Contents again. Otherwise each enabled provider
        // is queried in order. Nulls are dropped by updateLocation, so the cache ends up with the
        // last non-null provider fix.
        lastKnownLocation?.let {
            Contents.get().setLegacyLocation(it)
        } ?: run {
            locationManager
                .getProviders(true)
                .map { locationManager.getLastKnownLocation(it) }
                .map { it?.let { AndroidLocation.wrap(it) } }
                .forEach { updateLocation(it) }
        }

        // The fused request runs asynchronously. Its success can overwrite the provider fix chosen
        // above after this method has already returned.
        return client.lastLocation
            .addOnSuccessListener { location ->
                updateLocation(location)
            } != null
    }

    /**
     * A null location is ignored, so the cache keeps its previous value.
     */
    fun updateLocation(location: Location?) {
        if (location != null) {
            lastKnownLocation = location
            Contents.get().setLegacyLocation(location)
        }
    }

    /**
     * Instance shortcut that uses the constructor's context.
     */
    fun checkLocationPermission(strict: Boolean = false): Boolean = checkLocationPermission(context, strict)

    @SuppressLint("MissingPermission")
    @JvmOverloads
    fun checkLocationSettings(activity: Activity, successCallback: (() -> Unit)? = null) {
        LocationServices.getSettingsClient(activity).apply {
            val task = checkLocationSettings(locationSettingsRequest)

            // The listeners are bound to the activity, so they are dropped when it stops. On
            // success the cache is refreshed first, then the optional callback runs.
            task.addOnSuccessListener(activity) {
                getLastKnownLocation()
                successCallback?.invoke()
            }

            task.addOnFailureListener(activity) { e ->
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity,
                            REQUEST_CHECK_SETTINGS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Timber.d(sendEx)
                    }
                }
            }
        }
    }

    /**
     * Returns a new instance on each call, separate from the location property created in init.
     */
    fun getLocationLiveData(withLastLocation: Boolean): LocationLiveData =
        LocationLiveData(context, withLastLocation)

    /**
     * Supplies checkPermission with the activity that hosts the request, the rationale text and
     * the cancel action.
     */
    interface PermissionRequester {
        val activityContext: Activity
        fun getPermissionMessage(rationale: Boolean): String
        fun onCancel()
    }
}
