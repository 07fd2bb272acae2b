package com.calberio.maps

/**
 * Receives the [MapKit] once the map fragment is ready to be used.
 */
interface OnMapReadyCallback {
    fun onMapReady(map: MapKit)
}
