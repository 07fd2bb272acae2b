package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * types tells which lists are filled: "LINE" for lines, "TIMESBOARD" for departures.
 */
data class WsSchedulesStopArea(
    @SerializedName("types")
    val types: List<String>? = null,

    @SerializedName("lines")
    val lines: List<WsSchedulesLineResponse>? = null,

    @SerializedName("departures")
    val departures: List<WsSchedulesDirectResponse>? = null
)
