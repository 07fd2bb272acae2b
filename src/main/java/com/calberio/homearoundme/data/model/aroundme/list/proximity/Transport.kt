/*
 * Turns two kinds of transport place, a clustered line stop point and a stop area, into proximity
 * list items. Each item copies its own id, position, name and lines, and takes its distance and
 * categories from the caller. The actions triple is read as (info, secondary, primary). The mode
 * is carried across by name through Modes.valueOf. A line that throws while it is built is logged
 * and left out, and the rest of the item is kept.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes

fun Place.ClusteredLineStopPoint.toLineStopPoint(
    distance: Int,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
) = ClusteredLineStopPoint(
    id = id,
    distance = distance,
    latLng = latLng,
    infoAction = actions.first,
    secondaryActions = actions.second,
    primaryAction = actions.third,
    categories = categories,
    name = name,
    mode = Modes.valueOf(mode.toString()),
    lines = lines.mapNotNull {
        // A failing line becomes null, which mapNotNull drops, so one bad line does not lose the
        // whole stop.
        try {
            ClusteredLineStopPoint.LineStopPointGroup(
                line = Transport.Line(it.line),
                stopPoint = it.stopPoint
            )
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    },
    // Departures grouped per line, then per destination; each group keeps the stop point of its line
    lineDepartures = this
        .upcomingDeparturesForLine
        .mapValues { (_, schedules) -> schedules.groupBy { it.destinationDisplay } }
        .map { (lineId, byDestination) ->
            byDestination.map { (destination, departures) ->
                val stop = lines.first { it.line.id == lineId }.stopPoint
                // groupBy never makes an empty group, so the direction comes from the group's
                // first departure. For example, departures on line A to X, X and Y give two
                // groups: A/X with two departures and A/Y with one.
                LineDepartureGroup(
                    lineId = lineId,
                    destination = destination,
                    direction = departures.firstOrNull()?.direction,
                    departures = departures,
                    stopPoint = stop
                )
            }
        }
        .flatten()
)

/**
 * Stop areas carry the city and lines built with a null second argument, but no departure groups.
 */
fun Place.StopArea.toLineStopPoint(
    distance: Int,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
) = StopArea(
    id = id,
    distance = distance,
    latLng = latLng,
    infoAction = actions.first,
    secondaryActions = actions.second,
    primaryAction = actions.third,
    categories = categories,
    name = name,
    mode = Modes.valueOf(mode.toString()),
    lines = lines.mapNotNull {
        try {
            Transport.Line(it, null)
        } catch (e: Exception) {
            // The exception is only logged as a warning; the line is skipped.
            Timber.w(e)
            null
        }
    },
    city = city
)
