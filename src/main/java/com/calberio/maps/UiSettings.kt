/*
 * Each flag turns one of the map's own buttons or gestures on or off and can be read back.
 */
package com.calberio.maps

/**
 * The map's own controls and gestures.
 */
interface UiSettings {
    var isMyLocationButtonEnabled: Boolean
    var isRotateGesturesEnabled: Boolean
    var isZoomGesturesEnabled: Boolean
    var isZoomControlsEnabled: Boolean
    var isCompassEnabled: Boolean
    var isTiltGesturesEnabled: Boolean
    var isMapToolbarEnabled: Boolean
}
