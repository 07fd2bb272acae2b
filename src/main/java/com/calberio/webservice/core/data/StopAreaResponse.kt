package com.calberio.webservice.core.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.google.gson.annotations.SerializedName

/**
 * modes lists the transport modes serving the stop area, its main one first; a stop area found
 * around the user also has its id, its lines and its actions.
 */
data class StopAreaResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("id") val id: String? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws NullPointerException when id, name, lat, lon or a known main mode is missing; a line
 * that fails to convert is left out.
 */
fun StopAreaResponse.toStopArea(): Place.StopArea {
    val latLng = LatLng(lat!!, lon!!)
    return Place.StopArea(
        id = id!!,
        name = name!!,
        city = city,
        latLng = latLng,
        mode = Modes.fromEnumNullable(modes.firstOrNull())!!,
        lines = lines.mapNotNull { runCatching { it.toLine() }.getOrNull() },
        typeActions = actions.toPlaceTypeAction(
            parentId = id,
            poi = Poi(name = name, city = city, postalCode = postalCode, latLng = latLng, id = id)
        )
    )
}
