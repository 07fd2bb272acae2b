package com.calberio.maps.model

/**
 * The part of the map the camera shows.
 */
interface VisibleRegion {
    val latLngBounds: LatLngBounds
}
