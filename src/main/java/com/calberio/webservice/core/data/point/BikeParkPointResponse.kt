/*
 * Deserialized bike-park entries become domain Point.BikePark values through the converter below.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

internal data class BikeParkPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

/**
 * Any null id, lat or lon throws NullPointerException here; a null operatorId is passed through
 * unchanged.
 */
internal fun BikeParkPointResponse.toBikeParkPoint(): Point.BikePark {
    return Point.BikePark(id!!, LatLng(lat!!, lon!!), operatorId)
}
