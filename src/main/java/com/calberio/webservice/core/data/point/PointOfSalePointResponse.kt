package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun PointOfSalePointResponse.toPointOfSalePoint(): Point.PointOfSale {
    // A missing id, lat or lon throws; no operator is carried.
    return Point.PointOfSale(id!!, LatLng(lat!!, lon!!))
}
