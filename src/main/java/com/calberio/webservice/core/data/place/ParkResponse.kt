package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * A car park. Every field is nullable so a partial payload still parses; toPark checks the
 * required ones.
 */
data class ParkResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws IllegalStateException when id, name, lat or lon is null. The actions' Poi takes the
 * gisTypeId as id, falling back to the park id.
 */
fun ParkResponse.toPark(): Place.Park {
    val parkId = checkNotNull(id)
    val parkName = checkNotNull(name)
    val latLng = LatLng(checkNotNull(lat), checkNotNull(lon))
    return Place.Park(
        id = parkId,
        gisTypeId = gisTypeId,
        name = parkName,
        position = latLng,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            parentId = parkId,
            brandId = operatorId,
            poi = Poi(name = parkName, city = city, latLng = latLng, id = gisTypeId ?: parkId),
            taggingInfo = TaggingInfo(null, false)
        )
    )
}
