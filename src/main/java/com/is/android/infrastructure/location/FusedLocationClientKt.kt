/*
 * Converts between LatLng and Location. toLocation wraps a platform Location with provider
 * "DEFAULT" that carries only latitude and longitude.
 */
@file:JvmName("FusedLocationClientKt")

package com.`is`.android.infrastructure.location

import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.maps.model.LatLng

fun LatLng.toLocation() =
    AndroidLocation.wrap(
        android.location.Location("DEFAULT").apply {
            latitude = this@toLocation.latitude
            longitude = this@toLocation.longitude
        }
    )

fun Location.toLatLng() = LatLng(latitude, longitude)
