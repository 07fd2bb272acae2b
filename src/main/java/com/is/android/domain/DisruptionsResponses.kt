package com.`is`.android.domain

import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.line.Line

/**
 * Disruptions board of the network: the disruptions in progress and those to come.
 */
data class LinesDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("currents") val currents: List<LinesDisruption> = emptyList(),
    @SerializedName("futures") val futures: List<LinesDisruption> = emptyList(),
)

/**
 * Lines board: every line with the ids of its current and future disruptions, and those
 * disruptions.
 */
data class LinesWithDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<Line> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<LinesDisruption> = emptyList(),
)

/**
 * Sub-networks board as the server sends it: the sub-networks, their lines and the disruptions of
 * those lines, still to be grouped by sub-network.
 */
data class SubNetworksLinesDisruptionsRawResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("subNetworks") val subNetworks: List<SubNetwork> = emptyList(),
    @SerializedName("lines") val lines: List<Line> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<LinesDisruption> = emptyList(),
)

/**
 * Disruptions of the requested lines: each line with its current disruptions, and every
 * disruption, current or future.
 */
data class LineTimeSortedLinesDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<LineTimeSortedLinesDisruptions> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<LinesDisruption> = emptyList(),
)

/**
 * A missing body stands for an empty board.
 */
fun LinesDisruptionsResponse?.itOrEmpty(): LinesDisruptionsResponse = this ?: LinesDisruptionsResponse()

fun SubNetworksLinesDisruptionsRawResponse?.itOrEmpty(): SubNetworksLinesDisruptionsRawResponse =
    this ?: SubNetworksLinesDisruptionsRawResponse()
