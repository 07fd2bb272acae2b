/*
 * Converts a ride-sharing ad record, which has only id and coordinates, into Point.RideSharingAd.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class RideSharingAdPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
)

/**
 * Throws NullPointerException if id, lat or lon was absent from the JSON.
 */
internal fun RideSharingAdPointResponse.toRideSharingAdPoint(): Point.RideSharingAd {
    return Point.RideSharingAd(id!!, LatLng(lat!!, lon!!))
}
