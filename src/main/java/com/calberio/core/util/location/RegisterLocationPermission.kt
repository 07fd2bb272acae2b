/*
 * Turns the results of three activity-result contracts on a fragment into Boolean events on
 * locationUsability: the permission request, the app settings screen and the location-settings
 * resolution. A full grant, or a return from settings with fine location granted, goes through
 * locateUser. locateUser publishes true when location is already enabled, and otherwise lets
 * locationClient check the settings and publishes that outcome. The register methods call
 * registerForActivityResult, so they must run while the fragment is being created, and their
 * launchers are stored in the matching fields.
 */
package com.calberio.core.util.location

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import com.calberio.sdk.result.Event
import com.`is`.android.sharedextensions.hasPermission
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.MutableStateFlow

interface RegisterLocationPermission {
    var settingsPermissionResultLauncher: ActivityResultLauncher<Intent>
    var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Each permission or settings outcome arrives here as an Event wrapping true or false.
     */
    val locationUsability: MutableStateFlow<Event<Boolean>>
    val locationClient: FusedLocationClient

    fun registerLocationPermission(fragment: NavigationFragment, onUserRefused: (() -> Unit)? = null): ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty() && permissions.values.all { it }) {
                // An empty result map counts as refused; one denied permission is enough to count
                // as refused.
                locateUser(fragment)
            } else {
                // The refusal callback runs before false is published.
                onUserRefused?.invoke()
                locationUsability.value = Event(false)
            }
        }

    fun registerSettingsPermission(fragment: NavigationFragment): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(StartActivityForResult()) {
            // Comparing to true turns a missing context into a refusal.
            when (fragment.context?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) == true) {
                true -> locateUser(fragment)
                false -> locationUsability.value = Event(false)
            }
        }

    fun registerSettingsLocation(fragment: NavigationFragment): ActivityResultLauncher<IntentSenderRequest> =
        fragment.registerForActivityResult(StartIntentSenderForResult()) { result ->
            locationUsability.value = Event(result.resultCode == RESULT_OK)
        }

    fun locateUser(fragment: NavigationFragment) {
        // With no activity attached, nothing is published.
        fragment.activity?.run {
            when (FusedLocationClient.checkLocationEnabled(this)) {
                true -> locationUsability.value = Event(true)
                false -> locationClient.checkLocationSettings(
                    this,
                    { locationUsability.value = Event(true) },
                    { locationUsability.value = Event(false) }
                )
            }
        }
    }
}
