package com.calberio.webservice.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal fun RideSharingAdPointResponse.toRideSharingAdPoint(): Point.RideSharingAd {
    // Throws when id, lat or lon is null; no operator is kept.
    return Point.RideSharingAd(id!!, LatLng(lat!!, lon!!))
}
