/*
 * Builds a CameraUpdate for each Update case, passing the arguments through unchanged with no
 * checks on zoom, padding or size.
 */
package com.calberio.maps

import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate(CameraUpdate.Update.CameraPositionUpdate(cameraPosition))

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(CameraUpdate.Update.LatLngUpdate(latLng))

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(CameraUpdate.Update.LatLngZoomUpdate(latLng, zoom))

    @JvmStatic
    fun newLatLngBounds(latLngBounds: LatLngBounds, padding: Int) = CameraUpdate(CameraUpdate.Update.LatLngBoundsUpdate(latLngBounds, padding))

    /**
     * The argument count picks the overload: four arguments give the width-height case, two give
     * the plain padded bounds case.
     */
    @JvmStatic
    fun newLatLngBounds(
        latLngBounds: LatLngBounds,
        width: Int,
        height: Int,
        padding: Int
    ) = CameraUpdate(CameraUpdate.Update.LatLngWidthHeightBoundsUpdate(latLngBounds, width, height, padding))
}
