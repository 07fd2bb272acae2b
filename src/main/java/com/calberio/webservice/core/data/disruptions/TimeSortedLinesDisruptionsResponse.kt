package com.calberio.webservice.core.data.disruptions

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.LineResponse

/**
 * Disruptions of the requested lines: each line with its current disruptions, and every
 * disruption, current or future.
 */
data class TimeSortedLinesDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<TimeSortedLineDisruptionResponse> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList()
) {
    data class TimeSortedLineDisruptionResponse(
        @SerializedName("line") val line: LineResponse? = null,
        @SerializedName("currentDisruptions") val currentDisruptions: List<DisruptionResponse> = emptyList()
    )
}
