package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * The requested lines with the disruptions that affect them.
 */
data class LinesResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList()
)
