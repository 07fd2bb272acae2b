/*
 * Turns core Disruption models into rows of the line disruptions list. Each disruption becomes a
 * LinesDisruption, and its lines become the app's Line objects. simple makes one row per
 * disruption, and grouped puts a header row before each titled group.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.domain

import com.calberio.model.core.data.transport.Disruption
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.views.disruptions.linedisruptionsv2.ResolvedDisruptionGroup
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem

/**
 * Turns disruptions into rows of the line disruptions list.
 */
class MapDisruptionsToListItem {

    /**
     * One row per disruption, in order.
     */
    fun simple(disruptions: List<Disruption>): List<LineDisruptionItem> =
        disruptions.map { LineDisruptionItem.Disruption(it.toLinesDisruption()) }

    /**
     * Each titled group gets a header row before its disruptions; an untitled group has none.
     */
    fun grouped(groups: List<ResolvedDisruptionGroup>): List<LineDisruptionItem> =
        groups.flatMap { group ->
            val header = group.title.takeIf { it.isNotEmpty() }?.let { listOf(LineDisruptionItem.Header(it)) } ?: emptyList()
            // Example: the groups ("Metro", [a, b]) and ("", [c]) give Header("Metro"), a, b, c.
            header + simple(group.disruptions)
        }

    /**
     * Null messages are left out, and the rest are joined with newlines. A null updateDate becomes
     * an empty string.
     */
    private fun Disruption.toLinesDisruption() = LinesDisruption(
        id = id,
        category = category,
        criticity = criticity,
        title = title,
        message = messages.filterNotNull().joinToString("\n"),
        operatorid = operatorId,
        issued = issued,
        updateDate = updateDate.orEmpty(),
        startValidity = startValidity,
        url = url,
        lines = lines.map { line ->
            Line().apply {
                id = line.id
                sname = line.sName
                lname = line.lName
                // The mode is taken from the core mode's mode field, and the colours go through
                // the Line setters.
                mode = line.mode.mode
                setColor(line.color)
                setTextcolor(line.textColor)
                imageName = line.imageName
                imageTimestamp = line.imageTimestamp
                operatorid = line.operatorId
            }
        }
    )
}
