// Stand-in back end, transport family (stands in for InstantCore's lines, directions, live
// vehicles, schedules and next departures, timetables, disruptions and boards, brand zones and
// CheckData): next departures and vehicle positions come from the data set's timetable and the
// request's time; disruptions are current or future by their start.
package standins.server

import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.repository.journey.data.model.Schedule
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataResponse
import com.calberio.webservice.core.data.DataResponse
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.DirectionsResponse
import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.DisruptionsResponse
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.VehicleJourneyResponse
import com.calberio.webservice.core.data.VehicleJourneysResponse
import com.calberio.webservice.core.data.disruptions.TimeSortedLinesDisruptionsResponse
import com.calberio.webservice.core.data.place.TodZoneResponse
import com.calberio.webservice.core.data.place.WsDirectionResponse
import com.calberio.webservice.core.data.place.WsSchedulesDirectResponse
import com.calberio.webservice.core.data.place.WsSchedulesDirectionResponse
import com.calberio.webservice.core.data.place.WsSchedulesLineResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import com.calberio.webservice.core.data.place.WsSchedulesStopArea
import com.calberio.webservice.core.data.place.WsSchedulesTimeResponse
import com.calberio.webservice.core.data.zones.ProviderZoneResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.domain.disruptions.Disruption
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.SubNetwork
import java.time.ZonedDateTime
import java.util.Date
import kotlin.math.atan2
import standins.server.StandInServer.Companion.V2
import standins.server.StandInServer.Companion.V3
import com.`is`.android.domain.LinesResponse as LegacyLinesResponse

internal fun transportRoutes(state: StandInState) = routes {
    val data = state.data

    // region lines and directions

    get("networks/{networkId}/lines/{lineId}", V3) { call ->
        val line = data.line(call.param("lineId")) ?: return@get Reply.error(404, "No such line")
        Reply.json(LinesResponse(timestamp = data.now().iso(), lines = listOf(data.lineResponse(line)), disruptions = data.disruptionsOf(line).map { data.disruptionResponse(it) }))
    }

    // Legacy line list; a tab context that names a mode keeps that mode's lines.
    get("networks/{networkId}/lines", V2, V3) { call ->
        state.linesAnswerStatus?.let { return@get Reply.error(it, "Lines unavailable") }
        val context = call.query("tabContext")
        val lines = data.lines.filter { line -> context == null || data.lines.none { it.mode == context } || line.mode == context }
        Reply.json(LegacyLinesResponse(lines = lines.map { data.legacyLine(it) }))
    }

    get("networks/{networkId}/localities/{localityId}/lines", V3) { call ->
        val city = call.param("localityId")
        val stops = data.stopAreas.filter { it.city.equals(city, true) || it.postalCode == city }.map { it.id }
        if (stops.isEmpty()) return@get Reply.error(404, "No such locality")
        Reply.json(LegacyLinesResponse(lines = data.lines.filter { line -> line.stops.any { it in stops } }.map { data.legacyLine(it) }))
    }

    // Both the new and the legacy direction lists read this one shape.
    get("networks/{networkId}/lines/{lineId}/directions", V2, V3) { call ->
        val line = data.line(call.param("lineId")) ?: return@get Reply.error(404, "No such line")
        val withStops = call.query("stopPoints").let { it == "true" || it == "1" }
        val tree = json.toJsonTree(
            DirectionsResponse(
                directions = Direction.values().map { direction ->
                    DirectionResponse(
                        direction = direction.wire,
                        display = data.stopArea(line.terminus(direction))!!.name,
                        stopPoints = if (withStops) {
                            line.stopsOf(direction).map { data.stopPointResponse(data.stopArea(it)!!, line, direction) }
                        } else emptyList(),
                    )
                },
            ),
        )
        // The legacy stop points also name their stop area.
        tree.asJsonObject["directions"].asJsonArray.flatMap { it.asJsonObject["stopPoints"].asJsonArray }.forEach { point ->
            data.stopPoint(point.asJsonObject["id"].asString)?.let { point.asJsonObject.add("stopArea", json.toJsonTree(data.legacyStopArea(it.first))) }
        }
        Reply.json(tree)
    }

    // Vehicles on the road now: trips started and not yet at their terminus, placed between stops.
    get("networks/{networkId}/lines/{lineId}/vehicleJourneys/directions", V3) { call ->
        val line = data.line(call.param("lineId")) ?: return@get Reply.error(404, "No such line")
        val now = data.now()
        fun vehicles(direction: Direction): List<VehicleJourneyResponse> {
            val stops = line.stopsOf(direction).map { data.stopArea(it)!! }
            val total = line.offsetAt(line.terminus(direction), direction)!!
            val dayStart = now.toLocalDate().atStartOfDay(data.network.timeZone)
            return (line.firstMinute..line.lastMinute step line.headway).mapNotNull { start ->
                val elapsed = java.time.Duration.between(dayStart.plusMinutes(start.toLong()), now).toMinutes().toDouble()
                if (elapsed < 0 || elapsed >= total) return@mapNotNull null
                val leg = stops.indices.last { line.offsetAt(stops[it].id, direction)!! <= elapsed }
                val from = stops[leg]
                val to = stops[minOf(leg + 1, stops.lastIndex)]
                val legStart = line.offsetAt(from.id, direction)!!
                val legLength = (line.offsetAt(to.id, direction)!! - legStart).coerceAtLeast(1)
                val progress = (elapsed - legStart) / legLength
                VehicleJourneyResponse(
                    id = "VJ:${line.id}:${direction.code}:$start",
                    lat = from.lat + (to.lat - from.lat) * progress,
                    lon = from.lon + (to.lon - from.lon) * progress,
                    realTimeStatus = "THEORETIC",
                    bear = ((Math.toDegrees(atan2(to.lon - from.lon, to.lat - from.lat)) + 360) % 360).toInt(),
                )
            }
        }
        Reply.json(VehicleJourneysResponse(VehicleJourneysResponse.VehicleJourneysDirectionResponse(vehicles(Direction.OUTWARD), vehicles(Direction.RETURN))))
    }

    // A transport-on-demand line's zone, as GeoJSON (lon, lat order), with its booking rule.
    get("networks/{networkId}/lines/{lineId}/todInformation", V3) { call ->
        val zone = data.todZones.firstOrNull { it.lineId == call.param("lineId") }
            ?: return@get Reply.error(404, "Line ${call.param("lineId")} is not a transport-on-demand line")
        val ring = JsonArray().apply { zone.ring.forEach { (lat, lon) -> add(JsonArray().apply { add(lon); add(lat) }) } }
        val geometries = JsonObject().apply {
            addProperty("type", "FeatureCollection")
            add("features", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "Feature")
                    add("geometry", JsonObject().apply {
                        addProperty("type", "Polygon")
                        add("coordinates", JsonArray().apply { add(ring) })
                    })
                })
            })
        }
        Reply.json(
            TodZoneResponse(
                id = zone.lineId, lName = zone.name, operatorId = data.network.operators.first().first,
                zoneColor = zone.color, opacity = zone.opacity, geometries = geometries.toString(),
                bookingInfo = TodZoneResponse.BookingInfoResponse(zone.bookingMessage, zone.bookingSeconds),
            ),
        )
    }

    get("networks/{networkId}/lines/{lineId}/twitter", V3) { call -> Reply.error(404, "Line ${call.param("lineId")} has no Twitter feed") }

    get("networks/{networkId}/{brandId}/zones", V3) { call ->
        val brand = call.param("brandId")
        if (data.network.operators.none { it.first == brand }) Reply.error(404, "No such brand")
        else Reply.json(ProviderZoneResponse(operatorId = brand, zones = emptyList()))
    }

    // endregion

    // region schedules

    // A line at a stop point (one direction) or at a stop area (both), for the new and the legacy services.
    get("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules", V2, V3) { call ->
        val (stopArea, line, direction) = data.stopPoint(call.param("stopPointId")) ?: return@get Reply.error(404, "No such stop point")
        if (line.id != call.param("lineId")) return@get Reply.error(404, "Line ${call.param("lineId")} does not stop there")
        Reply.json(data.schedules(stopArea, listOf(line to direction), data.requestTime(call)))
    }

    get("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules", V2, V3) { call ->
        val stopArea = data.stopArea(call.param("stopAreaId")) ?: return@get Reply.error(404, "No such stop area")
        val line = data.line(call.param("lineId"))?.takeIf { stopArea.id in it.stops } ?: return@get Reply.error(404, "No such line at this stop")
        Reply.json(data.schedules(stopArea, data.directionsAt(line, stopArea.id, call.query("direction")), data.requestTime(call)))
    }

    get("networks/{networkId}/stopAreas/{stopAreaId}/schedules", V2, V3) { call ->
        val stopArea = data.stopArea(call.param("stopAreaId")) ?: return@get Reply.error(404, "No such stop area")
        val pairs = data.linesAt(stopArea.id).flatMap { data.directionsAt(it, stopArea.id, call.query("direction")) }
        Reply.json(data.schedules(stopArea, pairs, data.requestTime(call)))
    }

    get("networks/{networkId}/stopPoints/{stopPointId}/schedules", V2, V3) { call ->
        val (stopArea, line, direction) = data.stopPoint(call.param("stopPointId")) ?: return@get Reply.error(404, "No such stop point")
        Reply.json(data.schedules(stopArea, listOf(line to direction), data.requestTime(call)))
    }

    // Departures of a line from one stop area that reach another one.
    get("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/direct/{toStopAreaId}/schedules", V2, V3) { call ->
        val line = data.line(call.param("lineId")) ?: return@get Reply.error(404, "No such line")
        val from = data.stopArea(call.param("stopAreaId")) ?: return@get Reply.error(404, "No such stop area")
        val to = data.stopArea(call.param("toStopAreaId")) ?: return@get Reply.error(404, "No such stop area")
        val direction = Direction.values().firstOrNull { d ->
            val a = line.offsetAt(from.id, d)
            val b = line.offsetAt(to.id, d)
            a != null && b != null && a < b
        } ?: return@get Reply.error(404, "Line ${line.sName} does not run from ${from.name} to ${to.name}")
        val times = data.departures(line, direction, from.id, data.requestTime(call), NEXT_DEPARTURES)
        val now = data.requestTime(call)
        val newTree = WsSchedulesResponse(
            stopAreas = listOf(
                WsSchedulesStopArea(
                    types = listOf("DIRECT"),
                    departures = times.map { WsSchedulesDirectResponse(data.lineResponse(line), data.timeResponse(line, direction, from, it, now)) },
                ),
            ),
        )
        val legacyTree = JsonObject().apply {
            add(
                "stopAreas",
                JsonArray().apply {
                    add(
                        JsonObject().apply {
                            add("stopArea", json.toJsonTree(data.legacyStopArea(from)))
                            add("toStopArea", json.toJsonTree(data.legacyStopArea(to)))
                            add("types", json.toJsonTree(listOf("DIRECT")))
                            val directs = JsonArray().apply {
                                times.forEach { time ->
                                    add(
                                        JsonObject().apply {
                                            add("line", json.toJsonTree(data.legacyLine(line)))
                                            add("time", data.legacyTime(line, direction, from, time, now))
                                        },
                                    )
                                }
                            }
                            add("departures", directs)
                            // The legacy reader takes a DIRECT stop area's departures from "directs".
                            add("directs", directs.deepCopy())
                        },
                    )
                },
            )
        }
        Reply.json(mergedTrees(json.toJsonTree(newTree), legacyTree))
    }

    // A timetable: every departure of the day from the requested time on.
    get("networks/{networkId}/journeys/schedules", V3) { call ->
        val stopArea = data.stopArea(call.query("stopAreaId")) ?: data.stopPoint(call.query("stopPointId"))?.first
            ?: return@get Reply.error(404, "No such stop")
        val lines = call.query("lineId")?.let { listOfNotNull(data.line(it)) } ?: data.linesAt(stopArea.id)
        val toStop = call.query("toStopAreaId") ?: data.stopPoint(call.query("toStopPointId"))?.first?.id
        val from = data.parseTime(call.query("startDateTime")) ?: data.now()
        val pairs = lines.flatMap { line ->
            data.directionsAt(line, stopArea.id, call.query("direction") ?: data.stopPoint(call.query("stopPointId"))?.third?.wire)
                .filter { (l, d) -> toStop == null || (l.offsetAt(toStop, d) ?: -1) > (l.offsetAt(stopArea.id, d) ?: Int.MAX_VALUE) }
                .filter { (l, d) -> call.query("destinationDisplay")?.let { it == data.stopArea(l.terminus(d))!!.name } ?: true }
        }
        val endOfDay = from.toLocalDate().plusDays(1).atStartOfDay(data.network.timeZone)
        val schedules = pairs.flatMap { (line, direction) ->
            data.departures(line, direction, stopArea.id, from, Int.MAX_VALUE).filter { it.isBefore(endOfDay) }.map { time ->
                time to Schedule(
                    departureDateTime = Date.from(time.toInstant()),
                    departureWait = minutesBetween(time, from),
                    vehicleName = "${line.sName} ${data.stopArea(line.terminus(direction))!!.name}",
                    platformLane = direction.code,
                    realTime = "THEORETIC",
                )
            }
        }.sortedBy { it.first }.map { it.second }
        Reply.json(JourneySchedulesResponse(realTime = false, schedules = schedules))
    }

    // endregion

    // region disruptions

    get("networks/{networkId}/disruptions/boards/lines", V2, V3) { call ->
        val onlyDisrupted = call.query("withDisruptionsOnly") == "1"
        val lines = data.lines.filter { !onlyDisrupted || data.disruptionsOf(it).isNotEmpty() }
        val newTree = DisruptionsResponse(data.now().iso(), lines.map { data.lineResponse(it) }, data.disruptions.map { data.disruptionResponse(it) })
        val legacyTree = json.toJsonTree(LinesWithDisruptionsResponse(data.now().iso(), emptyList(), data.disruptions.map { data.linesDisruption(it) }))
            .asJsonObject.apply { add("lines", data.boardLines(lines)) }
        Reply.json(mergedTrees(json.toJsonTree(newTree), legacyTree))
    }

    get("networks/{networkId}/disruptions/boards", V2, V3) {
        val (currents, futures) = data.disruptions.partition { it.startDayOffset <= 0 }
        Reply.json(LinesDisruptionsResponse(data.now().iso(), currents.map { data.linesDisruption(it) }, futures.map { data.linesDisruption(it) }))
    }

    get("networks/{networkId}/disruptions/boards/subnetworks", V2, V3) {
        val subNetworks = data.lines.map { it.subNetworkId to it.subNetworkName }.distinct().map { (id, name) ->
            SubNetwork().apply {
                this.id = id
                this.name = name
            }
        }
        Reply.json(
            json.toJsonTree(SubNetworksLinesDisruptionsRawResponse(data.now().iso(), subNetworks, emptyList(), data.disruptions.map { data.linesDisruption(it) }))
                .asJsonObject.apply { add("lines", data.boardLines(data.lines)) },
        )
    }

    // The disruptions of the requested lines (or of the requested sub-networks' lines, or of all).
    get("networks/{networkId}/lines/disruptions", V2, V3) { call ->
        val lineIds = call.query("lineIds")?.split(',')?.filter { it.isNotBlank() }
        val subNetworks = call.query("subNetworkIds")?.split(',')?.filter { it.isNotBlank() }
        val lines = data.lines.filter { line ->
            (lineIds == null || line.id in lineIds) && (subNetworks == null || line.subNetworkId in subNetworks)
        }
        val disruptions = data.disruptions.filter { d -> lines.any { it.id in d.lineIds } }
        val current = { line: LineData -> data.disruptionsOf(line).filter { it.startDayOffset <= 0 } }
        val newTree = TimeSortedLinesDisruptionsResponse(
            data.now().iso(),
            lines.map { TimeSortedLinesDisruptionsResponse.TimeSortedLineDisruptionResponse(data.lineResponse(it), current(it).map { d -> data.disruptionResponse(d) }) },
            disruptions.map { data.disruptionResponse(it) },
        )
        val legacyTree = LineTimeSortedLinesDisruptionsResponse(
            data.now().iso(),
            lines.map { LineTimeSortedLinesDisruptions(data.legacyLine(it), current(it).map { d -> data.linesDisruption(d) }) },
            disruptions.map { data.linesDisruption(it) },
        )
        Reply.json(merged(newTree, legacyTree))
    }

    // The network-wide disruptions of the requested type.
    get("networks/{networkId}/disruptions", V2, V3) { call ->
        val type = call.query("type") ?: return@get Reply.error(400, "type is required")
        Reply.json(data.generalDisruptions[type].orEmpty().map { d ->
            Disruption(d.id, d.category, d.criticity, d.title, d.message, data.network.operators.first().first, d.start(data), d.start(data), d.start(data))
        })
    }

    get("networks/{networkId}/disruptions/{disruptionId}", V2, V3) { call ->
        val disruption = (data.disruptions + data.generalDisruptions.values.flatten()).firstOrNull { it.id == call.param("disruptionId") } ?: return@get Reply.error(404, "No such disruption")
        Reply.json(data.linesDisruption(disruption))
    }

    // endregion

    // Tells which stored favorites and recents still exist in the data set.
    post("networks/{networkId}/CheckData", V3) { call ->
        val request = call.body<CheckDataRequest>()
        val answers = request.places.map { place ->
            val known = data.places.firstOrNull { it.id == place.id }
            DataResponse(
                id = place.id, type = place.type, name = place.name, lat = place.lat, lon = place.lon,
                hasChanged = known != null && (known.name != place.name || known.lat != place.lat || known.lon != place.lon),
                isDeprecated = known == null, toDelete = known == null,
                newid = known?.id, newtype = known?.kind?.wire, newname = known?.name, newlat = known?.lat, newlon = known?.lon,
            )
        } + request.lines.map { line ->
            val known = data.line(line.id)
            DataResponse(id = line.id, type = "LINE", lName = known?.lName ?: line.lName, operatorId = known?.operatorId ?: line.operatorId, toDelete = known == null)
        }
        Reply.json(CheckDataResponse(timestamp = data.now().iso(), data = answers))
    }
}

private const val NEXT_DEPARTURES = 4

/** The request's time: its date or startDateTime when it gives one, else now. */
private fun StandInData.requestTime(call: Call): ZonedDateTime =
    parseTime(call.query("date") ?: call.query("startDateTime") ?: call.query("dateTime")) ?: now()

/** The directions of [line] that leave [stopAreaId], kept to [wanted] when it names one. */
private fun StandInData.directionsAt(line: LineData, stopAreaId: String, wanted: String?): List<Pair<LineData, Direction>> =
    Direction.values().filter { line.terminus(it) != stopAreaId && stopAreaId in line.stops }
        .filter { d -> wanted == null || Direction.of(wanted) == d || stopArea(line.terminus(d))?.name == wanted }
        .map { line to it }

internal fun StandInData.lineResponse(line: LineData) = LineResponse(
    id = line.id, sName = line.sName, lName = line.lName, operatorId = line.operatorId, mode = line.mode,
    color = line.color, textColor = line.textColor, hasTwitter = false,
    subNetwork = LineResponse.SubNetworkResponse(line.subNetworkId, line.subNetworkName),
    codes = listOf(LineResponse.CodeResponse("public", line.sName)),
    favoriteModes = listOf("STOPAREA_DIRECTION"),
    scheduleSearchModes = listOf("DIRECTIONS_STOPPOINTS"),
)

private fun StandInData.disruptionsOf(line: LineData) = disruptions.filter { line.id in it.lineIds }

/** Board lines: each legacy line with the ids of its current and future disruptions. */
private fun StandInData.boardLines(lines: List<LineData>) = JsonArray().apply {
    lines.forEach { line ->
        val (currents, futures) = disruptionsOf(line).partition { it.startDayOffset <= 0 }
        val ids = { list: List<DisruptionData> -> JsonArray().apply { list.forEach { add(JsonObject().apply { addProperty("id", it.id) }) } } }
        add(json.toJsonTree(legacyLine(line)).asJsonObject.apply {
            add("disruptions", JsonObject().apply { add("currents", ids(currents)); add("futures", ids(futures)) })
        })
    }
}

private fun DisruptionData.start(data: StandInData) = data.now().toLocalDate().plusDays(startDayOffset).atStartOfDay(data.network.timeZone).iso()

private fun StandInData.disruptionResponse(d: DisruptionData) = DisruptionResponse(
    id = d.id, operatorId = network.operators.first().first, category = d.category, criticity = d.criticity, title = d.title,
    message = d.message, issued = d.start(this), updateDate = d.start(this), startValidity = d.start(this),
    lines = d.lineIds.mapNotNull { line(it) }.map { lineResponse(it) },
)

private fun StandInData.linesDisruption(d: DisruptionData) = LinesDisruption(
    id = d.id, category = d.category, criticity = d.criticity, title = d.title, message = d.message,
    operatorid = network.operators.first().first, issued = d.start(this), updateDate = d.start(this), startValidity = d.start(this),
    lines = d.lineIds.mapNotNull { line(it) }.map { legacyLine(it) },
)

private fun StandInData.timeResponse(line: LineData, direction: Direction, stopArea: StopAreaData, time: ZonedDateTime, now: ZonedDateTime) =
    WsSchedulesTimeResponse(
        businessDate = time.format(DAY),
        vehicleJourneyId = "VJ:${line.id}:${direction.code}:${time.toLocalTime()}",
        vehicleJourneyName = line.sName,
        destinationId = line.terminus(direction),
        destinationDisplay = stopArea(line.terminus(direction))!!.name,
        stopAreaId = stopArea.id,
        stopPointId = line.stopPointId(stopArea.id, direction),
        stopPointName = stopArea.name,
        stopPointLat = stopArea.lat,
        stopPointlon = stopArea.lon,
        departureDateTime = time.iso(),
        departureWait = minutesBetween(time, now).toLong(),
        precision = 0,
        boarding = "true",
        alighting = "true",
        realTime = 1,
        majIso8601 = now.iso(),
    )

/** A legacy NextDeparture, by its field names. */
private fun StandInData.legacyTime(line: LineData, direction: Direction, stopArea: StopAreaData, time: ZonedDateTime, now: ZonedDateTime) =
    JsonObject().apply {
        addProperty("vehiclejourneyname", line.sName)
        addProperty("destinationdisplay", stopArea(line.terminus(direction))!!.name)
        addProperty("stoppointid", line.stopPointId(stopArea.id, direction))
        addProperty("stoppointname", stopArea.name)
        addProperty("stoppointlat", stopArea.lat)
        addProperty("stoppointlon", stopArea.lon)
        addProperty("departuredatetime", time.format(SPACED))
        addProperty("theoriticaldeparturedatetime", time.format(SPACED))
        addProperty("departurewait", minutesBetween(time, now))
        addProperty("departureDelay", 0)
        addProperty("realtime", "THEORETIC")
        addProperty("lineid", line.id)
        addProperty("linemode", line.mode)
        addProperty("linesname", line.sName)
        addProperty("nextDepartureType", "DIRECTION")
    }

/** Next departures of each (line, direction) at [stopArea], as the new and the legacy services read them. */
private fun StandInData.schedules(stopArea: StopAreaData, pairs: List<Pair<LineData, Direction>>, now: ZonedDateTime): com.google.gson.JsonElement {
    val byLine = pairs.groupBy({ it.first }, { it.second })
    val newTree = WsSchedulesResponse(
        stopAreas = listOf(
            WsSchedulesStopArea(
                types = listOf("LINE"),
                lines = byLine.map { (line, directions) ->
                    WsSchedulesLineResponse(
                        directions = directions.map { direction ->
                            WsSchedulesDirectionResponse(
                                direction = WsDirectionResponse(direction.wire, stopArea(line.terminus(direction))!!.name),
                                times = departures(line, direction, stopArea.id, now, NEXT_DEPARTURES).map { timeResponse(line, direction, stopArea, it, now) },
                            )
                        },
                    )
                },
            ),
        ),
    )
    val legacyTree = JsonObject().apply {
        addProperty("timestamp", now.iso())
        addProperty("nextDepartureType", "LINE")
        addProperty("displayDetailsDirectly", byLine.size == 1)
        add(
            "stopAreas",
            JsonArray().apply {
                add(
                    JsonObject().apply {
                        add("stopArea", json.toJsonTree(legacyStopArea(stopArea)))
                        add("types", json.toJsonTree(listOf("LINE")))
                        add(
                            "lines",
                            JsonArray().apply {
                                byLine.forEach { (line, directions) ->
                                    add(
                                        JsonObject().apply {
                                            add("line", json.toJsonTree(legacyLine(line)))
                                            addProperty("type", "DIRECTION")
                                            add(
                                                "directions",
                                                JsonArray().apply {
                                                    directions.forEach { direction ->
                                                        add(
                                                            JsonObject().apply {
                                                                add("direction", JsonObject().apply {
                                                                    addProperty("direction", direction.wire)
                                                                    addProperty("display", stopArea(line.terminus(direction))!!.name)
                                                                })
                                                                add("times", JsonArray().apply {
                                                                    departures(line, direction, stopArea.id, now, NEXT_DEPARTURES).forEach { add(legacyTime(line, direction, stopArea, it, now)) }
                                                                })
                                                                addProperty("terminus", false)
                                                            },
                                                        )
                                                    }
                                                },
                                            )
                                        },
                                    )
                                }
                            },
                        )
                    },
                )
            },
        )
    }
    return mergedTrees(json.toJsonTree(newTree), legacyTree)
}
