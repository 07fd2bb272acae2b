package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * Every field is nullable so a partial payload still parses. Required fields are only checked when
 * converting to a point of sale.
 */
data class PointOfSaleResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("info") val info: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
)

/**
 * Throws NullPointerException when id, lat, lon or name is null. After those !! checks the values
 * are smart-cast to non-null, so the Poi can reuse them, and its id is the gisTypeId, falling back
 * to id when gisTypeId is missing.
 */
fun PointOfSaleResponse.toPointOfSale(): Place.PointOfSale =
    Place.PointOfSale(
        id = id!!,
        networkId = gisTypeId,
        latLng = LatLng(lat!!, lon!!),
        name = name!!,
        info = info,
        actions = actions.toPlaceTypeAction(
            parentId = id,
            null,
            brandId = operatorId,
            poi = Poi(id = gisTypeId ?: id, name = name, latLng = LatLng(lat, lon)),
            taggingInfo = TaggingInfo(isFreeFloatingVehicle = false)
        )
    )
