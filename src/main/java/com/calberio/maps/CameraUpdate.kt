/*
 * Wraps one camera change as a value whose sealed cases let a consumer match on them exhaustively.
 */
package com.calberio.maps

import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

class CameraUpdate(
    val update: Update
) {
    /**
     * Each case carries only its own parameters; the width-height case adds explicit dimensions to
     * the padded bounds case.
     */
    sealed class Update {
        data class LatLngUpdate(val latLng: LatLng) : Update()
        data class LatLngZoomUpdate(val latLng: LatLng, val zoom: Float) : Update()
        data class LatLngBoundsUpdate(val latLngBounds: LatLngBounds, val padding: Int) : Update()
        data class LatLngWidthHeightBoundsUpdate(val latLngBounds: LatLngBounds, val width: Int, val height: Int, val padding: Int) :
            Update()
        data class CameraPositionUpdate(val cameraPosition: CameraPosition) : Update()
    }
}
