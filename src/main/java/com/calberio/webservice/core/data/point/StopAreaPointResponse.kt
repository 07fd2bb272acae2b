/*
 * Holds a point as parsed by Gson from the id, lat, lon and mode keys, and converts it into the
 * domain Point.StopArea.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

data class StopAreaPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("mode") val mode: String? = null,
)

/**
 * Throws NullPointerException if id, lat or lon is null, or if Modes.fromEnumNullable yields null
 * for the mode string.
 */
fun StopAreaPointResponse.toStopAreaPoint(): Point.StopArea {
    return Point.StopArea(
        id = id!!,
        latLng = LatLng(
            latitude = lat!!,
            longitude = lon!!
        ),
        mode = Modes.fromEnumNullable(mode)!!
    )
}
