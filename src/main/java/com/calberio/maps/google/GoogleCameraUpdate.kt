/*
 * Translates the library's camera update into a Google Maps CameraUpdate by matching on its
 * wrapped update variant and calling the matching CameraUpdateFactory builder, converting each
 * LatLng, bounds or camera position with toGoogle first.
 */
package com.calberio.maps.google

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.calberio.maps.CameraUpdate.Update
import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.google.model.toGoogle

/**
 * @return The Google [CameraUpdate] corresponding to this update.
 */
internal fun com.calberio.maps.CameraUpdate.toGoogle(): CameraUpdate {
    // Each variant's fields pass straight to the factory; the two bounds cases differ only in
    // whether an explicit width and height are given along with the padding.
    return when (val update = this.update) {
        is Update.LatLngUpdate -> CameraUpdateFactory.newLatLng(update.latLng.toGoogle())
        is Update.LatLngZoomUpdate -> CameraUpdateFactory.newLatLngZoom(update.latLng.toGoogle(), update.zoom)
        is Update.LatLngBoundsUpdate -> CameraUpdateFactory.newLatLngBounds(update.latLngBounds.toGoogle(), update.padding)
        is Update.LatLngWidthHeightBoundsUpdate -> CameraUpdateFactory.newLatLngBounds(
            update.latLngBounds.toGoogle(),
            update.width,
            update.height,
            update.padding
        )
        is Update.CameraPositionUpdate -> CameraUpdateFactory.newCameraPosition(update.cameraPosition.toGoogle())
    }
}
