package com.`is`.android.domain.disruptions

import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.network.location.line.Line

/**
 * One line with the disruptions currently affecting it.
 */
data class LineTimeSortedLinesDisruptions(
    @SerializedName("line") val line: Line? = null,
    @SerializedName("currentDisruptions") val currentDisruptions: List<LinesDisruption>? = null,
)
