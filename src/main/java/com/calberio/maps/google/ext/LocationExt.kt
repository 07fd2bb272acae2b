/*
 * Converts points and bounds between the app's map model types and the Google Maps SDK types, in
 * both directions. The bounds and list conversions reuse the single-point ones, so each corner or
 * element is mapped latitude and longitude as they are.
 */
package com.calberio.maps.google.ext

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun com.calberio.maps.model.LatLng.toGoogle(): LatLng {
    return LatLng(latitude, longitude)
}

fun LatLng.toModel(): com.calberio.maps.model.LatLng {
    return com.calberio.maps.model.LatLng(latitude, longitude)
}

fun com.calberio.maps.model.LatLngBounds.toGoogle(): LatLngBounds {
    return LatLngBounds(southwest.toGoogle(), northeast.toGoogle())
}

fun LatLngBounds.toModel(): com.calberio.maps.model.LatLngBounds {
    return com.calberio.maps.model.LatLngBounds(this.southwest.toModel(), this.northeast.toModel())
}

/**
 * Builds a new list in iteration order; an empty input gives an empty list.
 */
fun Iterable<com.calberio.maps.model.LatLng>.toGoogle(): List<LatLng> {
    return map { it.toGoogle() }
}

fun Iterable<LatLng>.toModel(): List<com.calberio.maps.model.LatLng> {
    return map { it.toModel() }
}
