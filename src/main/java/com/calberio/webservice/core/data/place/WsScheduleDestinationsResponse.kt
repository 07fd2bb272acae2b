/*
 * Gson model grouping one schedule destination with its list of times, which defaults to empty.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

data class WsScheduleDestinationsResponse(
    @SerializedName("destination")
    val destination: WsScheduleDestinationInfoResponse? = null,

    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse> = emptyList()
)
