package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * Every field is nullable so a partial payload still parses; toCarSharingStation checks the
 * required ones.
 */
data class CarSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws IllegalStateException when id, name, lat or lon is null. The actions' Poi takes the
 * gisTypeId as id, falling back to the station id.
 */
fun CarSharingStationResponse.toCarSharingStation(): Place.CarSharingStation {
    val stationId = checkNotNull(id)
    val stationName = checkNotNull(name)
    val latLng = LatLng(checkNotNull(lat), checkNotNull(lon))
    return Place.CarSharingStation(
        id = stationId,
        gisTypeId = gisTypeId,
        name = stationName,
        position = latLng,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            parentId = stationId,
            brandId = operatorId,
            poi = Poi(name = stationName, latLng = latLng, id = gisTypeId ?: stationId),
            taggingInfo = TaggingInfo(null, false)
        )
    )
}
