package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * Upcoming departures at a stop point or stop area, one entry per stop area.
 */
data class WsSchedulesResponse(
    @SerializedName("stopAreas")
    val stopAreas: List<WsSchedulesStopArea>? = null
)
