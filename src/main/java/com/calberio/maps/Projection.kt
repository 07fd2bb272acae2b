package com.calberio.maps

import android.graphics.Point
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.VisibleRegion

/**
 * Converts between map coordinates and screen pixels for the camera at the time it was read.
 */
interface Projection {
    val visibleRegion: VisibleRegion

    fun toScreenLocation(latLng: LatLng): Point

    fun fromScreenLocation(point: Point): LatLng
}
