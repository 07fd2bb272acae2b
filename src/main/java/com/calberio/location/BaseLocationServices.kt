package com.calberio.location

import android.app.Activity
import android.content.Context
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.settings.SettingsClient

/**
 * The location provider behind [LocationServices]; its implementation is bound in Koin.
 */
interface BaseLocationServices {
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient

    fun getSettingsClient(activity: Activity): SettingsClient

    fun getGeofencingClient(context: Context): GeofencingClient
}
