package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.VehiclesDirection

/**
 * A vehicle running on the line; realTimeStatus is "REALTIME" when its position is live.
 */
data class VehicleJourneyResponse(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lon")
    val lon: Double? = null,

    @SerializedName("realTimeStatus")
    val realTimeStatus: String? = null,

    @SerializedName("bear")
    val bear: Int? = null
)

/**
 * @return [VehiclesDirection.VehicleJourney] mapper from [VehicleJourneyResponse].
 */
fun VehicleJourneyResponse.toVehicleJourney() = VehiclesDirection.VehicleJourney(
    id = id!!,
    position = LatLng(
        latitude = lat!!,
        longitude = lon!!
    ),
    realTime = realTimeStatus == "REALTIME",
    bear = bear!!
)
