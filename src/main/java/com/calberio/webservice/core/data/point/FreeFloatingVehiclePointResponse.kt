/*
 * Converts a free-floating vehicle record into Point.FreeFloatingVehicle, turning its "type"
 * string into a Modes value.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

internal data class FreeFloatingVehiclePointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
        @SerializedName("type") val type: String? = null,
)

/**
 * id, lat, lon and type must be non-null and type must resolve through Modes.fromEnumNullable, or
 * NullPointerException is thrown; operatorId may stay null.
 */
internal fun FreeFloatingVehiclePointResponse.toFreeFloatingVehiclePoint(): Point.FreeFloatingVehicle {
    return Point.FreeFloatingVehicle(id!!, LatLng(lat!!, lon!!), operatorId, Modes.fromEnumNullable(type!!)!!)
}
