/*
 * Gson model that maps the JSON field chargingStations to a list of station responses.
 */
package com.calberio.repository.place.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.place.ChargingStationResponse

data class ChargingStationsResponse(
    @SerializedName("chargingStations")
    val chargingStations: List<ChargingStationResponse>,
)
