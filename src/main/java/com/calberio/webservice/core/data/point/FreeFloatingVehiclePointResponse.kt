package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

internal fun FreeFloatingVehiclePointResponse.toFreeFloatingVehiclePoint(): Point.FreeFloatingVehicle {
    // Missing id, lat, lon or type throws, as does a type Modes cannot resolve.
    return Point.FreeFloatingVehicle(id!!, LatLng(lat!!, lon!!), operatorId, Modes.fromEnumNullable(type!!)!!)
}
