package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * The times of one line at the stop, either as a flat list or grouped by direction.
 */
data class WsSchedulesLineResponse(
    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse> = emptyList(),

    @SerializedName("directions")
    val directions: List<WsSchedulesDirectionResponse> = emptyList()
)
