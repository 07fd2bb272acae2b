package com.`is`.android.views.disruptions.states.factory

import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.disruptions.getPriority
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesBusDisruptionAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLinesErrorAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLinesFlowAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSectionAdapterItem

/**
 * Builds the rows of the disruption boards (board and lines board): the user's favorite lines
 * first, then the disruptions or the lines of the network.
 */
class DisruptionsBoardStatesAdapterItemFactory {

    /**
     * The board: one row per favorite line hit by a disruption, then every disruption, the most
     * critical first.
     */
    fun getDisruptions(
        disruptions: List<LinesDisruption>,
        favLines: List<IFavoriteLine<*>>?,
        favDisruptions: List<LinesDisruption>,
        isCurrent: Boolean
    ): List<DisruptionsStatesAdapterInterface> {
        val linesById = disruptions.flatMap { it.lines }.associateBy { it.id }
        val items = mutableListOf<DisruptionsStatesAdapterInterface>()
        items += favoriteLinesItems(favLines, linesById, favDisruptions, isCurrent, withUndisrupted = false)
        if (disruptions.isNotEmpty()) {
            if (items.isNotEmpty()) {
                items += DisruptionsStatesSectionAdapterItem(ISApp.appContext.getString(R.string.disruptions_board_all_disruptions))
            }
            disruptions.sortedByDescending { it.getPriority() }.forEach {
                items += DisruptionsStatesBusDisruptionAdapterItem(it)
            }
        }
        return items
    }

    /**
     * The lines board: the favorite lines with their disruptions, then the lines of each mode. With
     * disruptionsOnly, only the lines hit by a disruption are shown.
     */
    fun getDisruptionsLines(
        lines: List<Line>,
        disruptions: List<LinesDisruption>,
        favLines: List<IFavoriteLine<*>>?,
        favDisruptions: List<LinesDisruption>,
        isCurrent: Boolean,
        disruptionsOnly: Boolean
    ): List<DisruptionsStatesAdapterInterface> {
        val disruptedLineIds = disruptions.flatMap { disruption -> disruption.lines.map { it.id } }.toSet()
        val shownLines = if (disruptionsOnly) lines.filter { it.id in disruptedLineIds } else lines

        val items = mutableListOf<DisruptionsStatesAdapterInterface>()
        items += favoriteLinesItems(favLines, lines.associateBy { it.id }, favDisruptions, isCurrent, withUndisrupted = !disruptionsOnly)

        if (shownLines.isEmpty()) {
            items += DisruptionsStatesLinesErrorAdapterItem(R.string.disruptions_board_lines_not_found)
            return items
        }

        // Modes keep the order in which the server sends their first line.
        shownLines.groupBy { it.mode }.forEach { (mode, modeLines) ->
            items += DisruptionsStatesSectionAdapterItem(Modes.fromEnumNullable(mode).getCapitalizedModeName(ISApp.appContext.resources))
            items += DisruptionsStatesLinesFlowAdapterItem(modeLines, disruptedLineIds)
        }
        return items
    }
}

/**
 * One row per favorite line found in linesById, in the order of the favorites, with the
 * disruptions of favDisruptions that affect it. Without withUndisrupted, favorite lines with no
 * disruption are left out.
 */
internal fun favoriteLinesItems(
    favLines: List<IFavoriteLine<*>>?,
    linesById: Map<String, Line>,
    favDisruptions: List<LinesDisruption>,
    isCurrent: Boolean,
    withUndisrupted: Boolean
): List<DisruptionsStatesFavLineDisruptionsAdapterItem> =
    favLines.orEmpty().sortedBy { it.order }.mapNotNull { favLine ->
        val line = linesById[favLine.id] ?: return@mapNotNull null
        val lineDisruptions = favDisruptions.filter { disruption -> disruption.lines.any { it.id == favLine.id } }
        if (lineDisruptions.isEmpty() && !withUndisrupted) return@mapNotNull null
        DisruptionsStatesFavLineDisruptionsAdapterItem(line, lineDisruptions, isCurrent, false)
    }
