package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun ParkPointResponse.toParkPoint(): Point.Park {
    // A missing id, lat or lon throws; operatorId stays nullable.
    return Point.Park(id!!, LatLng(lat!!, lon!!), operatorId)
}
