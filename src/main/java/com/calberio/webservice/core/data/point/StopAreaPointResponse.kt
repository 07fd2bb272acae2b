package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

/**
 * Throws NullPointerException if id, lat or lon is null, or if Modes.fromEnumNullable returns
 * null.
 */
fun StopAreaPointResponse.toStopAreaPoint(): Point.StopArea {
    return Point.StopArea(
        id = id!!,
        latLng = LatLng(
            lat = lat!!,
            lon = lon!!
        ),
        mode = Modes.fromEnumNullable(mode)!!
    )
}
