package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun ChargingStationPointResponse.toChargingStationPoint(): Point.ChargingStation {
    // A missing id, lat or lon throws; operatorId stays nullable.
    return Point.ChargingStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
