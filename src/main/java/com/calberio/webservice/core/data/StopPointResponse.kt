package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi

/**
 * A stop point, or the start or end of a journey leg. type is the kind of place (STOP_POINT,
 * ADDRESS, ...).
 */
data class StopPointResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws NullPointerException when id, name, lat or lon is null.
 */
fun StopPointResponse.toStopPoint(): Place.StopPoint {
    val latLng = LatLng(lat!!, lon!!)
    return Place.StopPoint(
        id = id!!,
        name = name!!,
        latLng = latLng,
        typeActions = actions.toPlaceTypeAction(
            parentId = id,
            poi = Poi(name = name, city = city, latLng = latLng, id = id)
        )
    )
}
