package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

/**
 * Fails with NullPointerException if id, lat or lon is null; operatorId may be null.
 */
fun SecureBikeParkPointResponse.toSecureBikeParkPoint(): Point.SecureBikePark {
    return Point.SecureBikePark(
        id = id!!,
        latLng = LatLng(
            lat = lat!!,
            lon = lon!!
        ),
        operatorId = operatorId
    )
}
