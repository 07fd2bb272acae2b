package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * The network's disruption board: the disrupted lines and their disruptions.
 */
data class DisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList()
)
