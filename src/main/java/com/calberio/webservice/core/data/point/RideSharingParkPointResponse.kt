package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun RideSharingParkPointResponse.toRideSharingParkPoint(): Point.RideSharingPark {
    // A null id, lat or lon throws; operatorId is optional.
    return Point.RideSharingPark(id!!, LatLng(lat!!, lon!!), operatorId)
}
