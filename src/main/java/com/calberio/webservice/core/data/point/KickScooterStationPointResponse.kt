/*
 * Gson-parsed kick-scooter station data becomes Point.KickScooterStation via the extension below.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

/**
 * All four fields default to null; the converter later rejects a null id, lat or lon, but accepts
 * a null operatorId.
 */
internal data class KickScooterStationPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

internal fun KickScooterStationPointResponse.toKickScooterStationPoint(): Point.KickScooterStation {
    return Point.KickScooterStation(id!!, LatLng(lat!!, lon!!), operatorId)
}
