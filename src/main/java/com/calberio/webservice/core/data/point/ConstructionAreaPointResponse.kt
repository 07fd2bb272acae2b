package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

/**
 * Null defaults let payloads lacking any key still parse.
 */
internal data class ConstructionAreaPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
)

/**
 * Id, lat and lon are required and throw when absent; no operator is kept.
 */
internal fun ConstructionAreaPointResponse.toConstructionAreaPoint(): Point.ConstructionArea {
    return Point.ConstructionArea(id!!, LatLng(lat!!, lon!!))
}
