package com.calberio.location.model

/**
 * Receives the location updates requested from a FusedLocationProviderClient.
 */
abstract class LocationCallback {
    abstract fun onLocationResult(locationResult: LocationResult?)
}
