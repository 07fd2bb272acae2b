/*
 * Hands out settings, fused-location and geofencing clients by forwarding each call to one shared
 * BaseLocationServices instance taken from Koin.
 */
package com.calberio.location

import android.app.Activity
import android.content.Context
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.settings.SettingsClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.LazyThreadSafetyMode

object LocationServices : KoinComponent {

    /**
     * Resolved from Koin on the first getter call and cached after that; the synchronized lazy
     * keeps concurrent first calls to a single lookup, so Koin must already hold this definition
     * by then.
     */
    private val locationServices: BaseLocationServices by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    fun getSettingsClient(activity: Activity): SettingsClient {
        return locationServices.getSettingsClient(activity)
    }

    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
        return locationServices.getFusedLocationProviderClient(context)
    }

    fun getGeofencingClient(context: Context): GeofencingClient {
        return locationServices.getGeofencingClient(context)
    }

}
