package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun BikeSharingStationPointResponse.toBikeSharingStationPoint(): Point.BikeSharingStation {
    // A null id, lat or lon throws; operatorId is optional.
    return Point.BikeSharingStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
