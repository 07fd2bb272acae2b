/*
 * Maps a point-of-sale record, which carries no operatorId, to Point.PointOfSale.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class PointOfSalePointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
)

/**
 * id, lat and lon are asserted non-null; any absent one throws NullPointerException.
 */
internal fun PointOfSalePointResponse.toPointOfSalePoint(): Point.PointOfSale {
    return Point.PointOfSale(id!!, LatLng(lat!!, lon!!))
}
