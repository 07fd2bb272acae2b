package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun BikeParkPointResponse.toBikeParkPoint(): Point.BikePark {
    // A missing id, lat or lon throws here; operatorId may stay null.
    return Point.BikePark(id!!, LatLng(lat!!, lon!!), operatorId)
}
