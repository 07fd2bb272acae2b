/*
 * Gson-parsed car-sharing station data is turned into Point.CarSharingStation by the extension
 * below.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class CarSharingStationPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

/**
 * lat becomes the first LatLng argument and lon the second; a missing id, lat or lon throws
 * NullPointerException.
 */
internal fun CarSharingStationPointResponse.toCarSharingStationPoint(): Point.CarSharingStation {
    return Point.CarSharingStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
