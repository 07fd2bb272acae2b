package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun RideSharingStationPointResponse.toRideSharingStationPoint(): Point.RideSharingStation {
    // A missing id, lat or lon throws; no operator is carried.
    return Point.RideSharingStation(id!!, LatLng(lat!!, lon!!))
}
