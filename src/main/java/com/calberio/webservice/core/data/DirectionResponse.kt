package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * One direction of a line with its stop points in running order.
 */
data class DirectionResponse(
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("display") val display: String? = null,
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList()
)
