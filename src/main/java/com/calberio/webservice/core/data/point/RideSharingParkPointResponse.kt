/*
 * Holds a ride-sharing park record from the service and maps it to Point.RideSharingPark.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class RideSharingParkPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

/**
 * The result keeps operatorId nullable, but id, lat and lon must be present or
 * NullPointerException is thrown.
 */
internal fun RideSharingParkPointResponse.toRideSharingParkPoint(): Point.RideSharingPark {
    return Point.RideSharingPark(id!!, LatLng(lat!!, lon!!), operatorId)
}
