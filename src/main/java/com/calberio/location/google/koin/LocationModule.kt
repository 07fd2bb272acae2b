/*
 * Registers Koin singletons that bind the app's location services and geofence manager interfaces
 * to their Google Play services implementations.
 */
package com.calberio.location.google.koin

import com.calberio.location.BaseLocationServices
import com.calberio.location.geofence.GeofenceManager
import com.calberio.location.google.GoogleLocationServices
import com.calberio.location.google.geofence.GoogleGeofenceManager

import org.koin.dsl.module

val locationModule = module {
    single<BaseLocationServices> { GoogleLocationServices() }

    single<GeofenceManager> { GoogleGeofenceManager() }
}
