package com.calberio.core.util.location

import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.maps.model.LatLng

/**
 * Only latitude and longitude are set; every other field of the wrapped location keeps the
 * platform default.
 */
fun LatLng.toLocation(): Location {
    val location = android.location.Location("DEFAULT")
    location.latitude = latitude
    location.longitude = longitude

    return AndroidLocation.wrap(location)
}

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)
