package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun CarSharingStationPointResponse.toCarSharingStationPoint(): Point.CarSharingStation {
    // Throws when id, lat or lon is null; operatorId may be null.
    return Point.CarSharingStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
