package com.`is`.android.domain

import com.calberio.model.core.data.disruptions.TimeSortedLineDisruption
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions
import com.calberio.model.core.data.transport.Modes
import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.SubNetworkInnerDisruptionId
import com.`is`.android.tools.date.DateTools
import com.calberio.model.core.data.transport.Disruption as ModelDisruption
import com.calberio.model.core.data.transport.Line as ModelLine
import com.calberio.model.core.data.transport.SubNetwork as ModelSubNetwork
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
) {

    fun getSubNetwork(id: String): SubNetwork? = subNetworks.firstOrNull { it.id == id }

    /**
     * The sub-network's lines, each with its disruptions in progress, and all the disruptions of
     * those lines, in progress or to come. A line or disruption missing a required field is left
     * out.
     */
    fun getTimeSortedDisruptionsForSubNetwork(subNetwork: SubNetwork): TimeSortedLinesDisruptions {
        val subNetworkLines = lines.filter { it.subNetwork?.id == subNetwork.id }
        val byId = disruptions.mapNotNull { disruption -> disruption.toModel()?.let { disruption.id to it } }.toMap()
        val disruptionsOf = { ids: List<SubNetworkInnerDisruptionId>? -> ids.orEmpty().mapNotNull { byId[it.id] } }
        return TimeSortedLinesDisruptions(
            timestamp = DateTools.parseISO8601Date(timestamp),
            lines = subNetworkLines.mapNotNull { line ->
                line.toModel()?.let { TimeSortedLineDisruption(it, disruptionsOf(line.disruptions?.currents)) }
            },
            disruptions = subNetworkLines.flatMap {
                disruptionsOf(it.disruptions?.currents) + disruptionsOf(it.disruptions?.futures)
            }.distinct(),
        )
    }

    private fun LinesDisruption.toModel(): ModelDisruption? {
        return ModelDisruption(
            category = category,
            criticity = criticity,
            id = id,
            operatorId = operatorid ?: return null,
            title = title ?: return null,
            issued = issued ?: return null,
            updateDate = updateDate,
            startValidity = startValidity ?: return null,
            lines = lines.mapNotNull { it.toModel() },
            url = url,
            messages = listOf(message),
        )
    }

    private fun Line.toModel(): ModelLine? {
        return ModelLine(
            operatorId = operatorid,
            id = id ?: return null,
            sName = sname ?: return null,
            lName = lname,
            imageTimestamp = imageTimestamp,
            imageName = imageName,
            mode = Modes.fromEnumNullable(mode) ?: return null,
            subNetwork = subNetwork?.let { ModelSubNetwork(it.id, it.name ?: return null) },
            color = coloururl ?: return null,
            textColor = textcoloururl,
            scheduleSearchModes = listOfNotNull(schedulesearchmode),
            favoriteModes = favoriteModes.orEmpty(),
            codes = emptyList(),
            hasTwitter = hasTwitter ?: false,
        )
    }
}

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
