package com.calberio.maps

import com.calberio.maps.model.LatLng

/**
 * Geometry on the earth's sphere, computed by the maps utility library.
 */
object SphericalUtil {

    /**
     * The shortest distance between the two points, in meters.
     */
    @JvmStatic
    fun computeDistanceBetween(from: LatLng, to: LatLng): Double =
        com.google.maps.android.SphericalUtil.computeDistanceBetween(
            com.google.android.gms.maps.model.LatLng(from.latitude, from.longitude),
            com.google.android.gms.maps.model.LatLng(to.latitude, to.longitude)
        )
}
