package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun ParkAndRidePointResponse.toParkAndRidePoint(): Point.ParkAndRide {
    // Throws when id, lat or lon is null; operatorId may be null.
    return Point.ParkAndRide(id!!, LatLng(lat!!, lon!!), operatorId)
}
