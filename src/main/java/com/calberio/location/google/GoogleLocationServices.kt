/*
 * Supplies the app's location, settings and geofencing clients on Google Play services. Each
 * getter asks LocationServices for the Play services client and hands it to the matching wrap
 * factory, so callers only ever see the app's own client interfaces.
 */
package com.calberio.location.google

import android.app.Activity
import android.content.Context

import com.google.android.gms.location.LocationServices
import com.calberio.location.BaseLocationServices
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.google.geofence.GoogleGeofencingClient
import com.calberio.location.google.settings.GoogleSettingsClient
import com.calberio.location.settings.SettingsClient

internal class GoogleLocationServices : BaseLocationServices {
    override fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
        return GoogleFusedLocationProviderClient.wrap(
            LocationServices.getFusedLocationProviderClient(context)
        )
    }

    /**
     * Unlike the other two getters, this one takes an Activity, because
     * LocationServices.getSettingsClient is called with it.
     */
    override fun getSettingsClient(activity: Activity): SettingsClient {
        return GoogleSettingsClient.wrap(
            LocationServices.getSettingsClient(activity)
        )
    }

    override fun getGeofencingClient(context: Context): GeofencingClient {
        return GoogleGeofencingClient.wrap(
            LocationServices.getGeofencingClient(context)
        )
    }
}
