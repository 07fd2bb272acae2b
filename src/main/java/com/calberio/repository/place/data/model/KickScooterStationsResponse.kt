/*
 * Gson model that reads the kickScooterStations JSON array into a list of station responses.
 */
package com.calberio.repository.place.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.place.KickScooterStationResponse

data class KickScooterStationsResponse(
    @SerializedName("kickScooterStations")
    val kickScooterStations: List<KickScooterStationResponse>
)
