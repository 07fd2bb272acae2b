package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun BikeRentalAgencyPointResponse.toBikeRentalAgencyPoint(): Point.BikeRentalAgency {
    // Throws when id, lat or lon is absent; operatorId passes through nullable.
    return Point.BikeRentalAgency(id!!, LatLng(lat!!, lon!!), operatorId)
}
