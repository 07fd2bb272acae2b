/*
 * Holds a charging-station record from the service's JSON and maps it to Point.ChargingStation.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class ChargingStationPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

/**
 * Only operatorId may be null in the result; id, lat and lon are asserted non-null and throw
 * NullPointerException otherwise.
 */
internal fun ChargingStationPointResponse.toChargingStationPoint(): Point.ChargingStation {
    return Point.ChargingStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
