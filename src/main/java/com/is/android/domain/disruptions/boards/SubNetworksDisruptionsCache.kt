/*
 * Converts the raw sub-network board response into the transport model. It looks a sub-network up
 * by id, then gathers that sub-network's lines with their current disruptions and the disruptions
 * those lines refer to. Each app line and disruption is mapped to its transport counterpart, and
 * lines with an unknown mode are dropped at conversion with a warning.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.log.Timber
import com.calberio.model.core.data.disruptions.TimeSortedLineDisruption
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line as TransportLine
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.SubNetwork as TransportSubNetwork
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.tools.date.DateTools

/**
 * The sub-network of the board with this id, if any.
 */
internal fun SubNetworksLinesDisruptionsRawResponse.getSubNetwork(subNetworkId: String): SubNetwork? =
    subNetworks.firstOrNull { it.id == subNetworkId }

/**
 * The lines of the sub-network, each with its disruptions in progress, and every disruption (in
 * progress or to come) of those lines.
 */
internal fun SubNetworksLinesDisruptionsRawResponse.getTimeSortedDisruptionsForSubNetwork(subNetwork: SubNetwork): TimeSortedLinesDisruptions {
    // Matched by sub-network id, so a line with no sub-network never matches.
    val lines = lines.filter { it.subNetwork?.id == subNetwork.id }
    // A lookup by disruption id; with duplicate ids the last one wins.
    val byId = disruptions.associateBy { it.id }
    val lineDisruptions = lines.mapNotNull { line ->
        val transportLine = line.toTransportLine() ?: return@mapNotNull null
        // An id with no matching disruption in the response is skipped rather than failing.
        val currents = line.disruptions?.currents.orEmpty().mapNotNull { byId[it.id]?.toTransportDisruption() }
        TimeSortedLineDisruption(transportLine, currents)
    }
    // Built from all of the sub-network's lines, unknown-mode ones included, so their disruptions
    // still appear in the flat list.
    val ids = lines.flatMap { line -> line.disruptions?.currents.orEmpty() + line.disruptions?.futures.orEmpty() }.map { it.id }.toSet()
    return TimeSortedLinesDisruptions(
        timestamp = DateTools.parseISO8601Date(timestamp),
        lines = lineDisruptions,
        disruptions = disruptions.filter { it.id in ids }.map { it.toTransportDisruption() }
    )
}

/**
 * A missing operator id, title, issue date or validity start becomes an empty string, and the
 * message becomes the only entry of messages.
 */
private fun LinesDisruption.toTransportDisruption() = Disruption(
    category = category,
    criticity = criticity,
    id = id,
    operatorId = operatorid.orEmpty(),
    title = title.orEmpty(),
    issued = issued.orEmpty(),
    updateDate = updateDate,
    startValidity = startValidity.orEmpty(),
    lines = lines.mapNotNull { it.toTransportLine() },
    url = url,
    messages = listOf(message)
)

/**
 * Null for a line whose mode is unknown.
 */
private fun Line.toTransportLine(): TransportLine? {
    val mode = Modes.fromEnumNullable(mode) ?: return null.also { Timber.w(IllegalStateException("Unknown mode $mode of line $id")) }
    // codes is always empty, and a null hasTwitter reads as false.
    return TransportLine(
        operatorId = operatorid,
        id = id,
        sName = sname.orEmpty(),
        lName = lname,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        mode = mode,
        subNetwork = subNetwork?.let { TransportSubNetwork(it.id, it.name.orEmpty()) },
        color = coloururl ?: "000000",
        textColor = textcoloururl ?: "FFFFFF",
        scheduleSearchModes = scheduleSearchModes.orEmpty(),
        favoriteModes = favoriteModes.orEmpty(),
        codes = emptyList(),
        hasTwitter = hasTwitter ?: false
    )
}
