/*
 * Holds a point as parsed by Gson from the id, lat, lon and operatorId keys, and converts it into
 * the domain Point.SecureBikePark.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

data class SecureBikeParkPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

/**
 * Throws NullPointerException if id, lat or lon is null; operatorId is passed through and may stay
 * null.
 */
fun SecureBikeParkPointResponse.toSecureBikeParkPoint(): Point.SecureBikePark {
    return Point.SecureBikePark(
        id = id!!,
        latLng = LatLng(
            latitude = lat!!,
            longitude = lon!!
        ),
        operatorId = operatorId
    )
}
