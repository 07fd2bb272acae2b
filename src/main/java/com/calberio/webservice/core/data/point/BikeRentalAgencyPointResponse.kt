/*
 * Carries a bike-rental agency record as parsed by Gson and turns it into Point.BikeRentalAgency.
 */
package com.calberio.webservice.core.data.point

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.point.Point

/**
 * Every field defaults to null, so a key that is absent from the JSON or sent as null leaves a
 * null here.
 */
internal data class BikeRentalAgencyPointResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
)

internal fun BikeRentalAgencyPointResponse.toBikeRentalAgencyPoint(): Point.BikeRentalAgency {
    return Point.BikeRentalAgency(id!!, LatLng(lat!!, lon!!), operatorId)
}
