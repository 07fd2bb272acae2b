// Stand-in back end, trip planning family (stands in for InstantCore's journey planner and the
// user's journey history): a trip between the two requested places is built from the data set's
// lines and timetable, direct or with one change, with walks at both ends.
package standins.server

import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.route.data.JourneyRequest
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey.Path
import com.calberio.webservice.route.data.KpiResponse
import com.google.gson.JsonObject
import java.time.ZonedDateTime
import java.util.UUID
import standins.server.StandInServer.Companion.V2
import standins.server.StandInServer.Companion.V3


internal fun journeyRoutes(state: StandInState) = routes {
    val data = state.data

    post("networks/{networkId}/journeys/{mode}", V3) { call ->
        val request = call.body<JourneyRequest>()
        val from = request.from ?: return@post Reply.error(400, "from is required")
        val to = request.to ?: return@post Reply.error(400, "to is required")
        val start = data.parseTime(request.departureAt ?: request.date) ?: data.now()
        val origin = Endpoint(from.id, from.latitude, from.longitude, data)
        val destination = Endpoint(to.id, to.latitude, to.longitude, data)
        val mode = call.param("mode").uppercase()
        val journeys = data.plan(
            mode, origin, destination, start, request.excludedModes.orEmpty().toSet(),
            request.evictLines.map { it.id }.toSet() + request.evictStops.map { it.id }.toSet(), request.criterion,
        )
        val arrivalBy = data.parseTime(request.arrivalBy)
        val kept = journeys.filter { arrivalBy == null || !data.parseTime(it.arrivalDateTimeIso8601)!!.isAfter(arrivalBy) }
        val errors = if (kept.isEmpty()) listOf(JourneysResponse.Error("NO_SOLUTION", "NO_SOLUTION", "No $mode trip found between these places")) else emptyList()
        val result = ResultJourney(
            journeysId = UUID.randomUUID().toString(),
            nextStartDateIso8601 = kept.firstOrNull()?.realStartDateTimeIso8601?.let { data.parseTime(it)!!.plusMinutes(1).iso() },
            previousArrivalDateIso8601 = kept.firstOrNull()?.arrivalDateTimeIso8601?.let { data.parseTime(it)!!.minusMinutes(1).iso() },
            from = origin.stopPoint(),
            to = destination.stopPoint(),
            journeys = kept,
        )
        state.user(call)?.let { account ->
            account.trips += data.now() to result
            listOf(from.id, to.id).filter { id -> data.places.any { it.id == id } }.forEach { id ->
                account.searchHistory.remove(id)
                account.searchHistory.add(0, id)
            }
        }
        Reply.json(JourneysResponse(groups = listOf(JourneysResponse.Group(name = mode, display = true, results = result, errors = errors)), errors = errors))
    }

    // Legacy trip search (road map re-planning): place ids, a departure time and the modes in the query.
    get("journeys", V2, V3) { call ->
        if (call.query("network") != data.network.id.toString()) return@get Reply.error(404, "Unknown network ${call.query("network")}")
        val from = data.places.firstOrNull { it.id == call.query("from") } ?: return@get Reply.error(404, "Unknown place ${call.query("from")}")
        val to = data.places.firstOrNull { it.id == (call.query("park") ?: call.query("to")) } ?: return@get Reply.error(404, "Unknown place ${call.query("to")}")
        val origin = Endpoint(from.id, from.lat, from.lon, data)
        val destination = Endpoint(to.id, to.lat, to.lon, data)
        val modes = call.query("modes")?.split(',')?.filter { it.isNotBlank() }.orEmpty()
        val start = data.parseTime(call.query("departureTime")) ?: data.now()
        val journeys = data.plan(
            if (modes == listOf("WALK")) "WALK" else "TRANSPORT", origin, destination, start,
            data.lines.map { it.mode }.filter { modes.isNotEmpty() && it !in modes }.toSet(),
            call.query("evictLines")?.split(',')?.toSet().orEmpty(), call.query("criterion"),
        )
        Reply.json(
            JsonObject().apply {
                add("journeys", json.toJsonTree(journeys))
                addProperty("journeycount", journeys.size)
                add("from", json.toJsonTree(data.legacyPlace(from)))
                add("to", json.toJsonTree(data.legacyPlace(to)))
                if (journeys.isEmpty()) addProperty("errormessagefr", "Aucun trajet trouvé")
            },
        )
    }

    get("networks/{networkId}/journeys/history", V3) { call ->
        val account = state.user(call) ?: return@get Reply.error(401, "Sign in to see the journey history")
        val from = call.query("from")?.toLongOrNull() ?: 0
        val to = call.query("to")?.toLongOrNull() ?: Long.MAX_VALUE
        val skip = call.query("skip")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val journeys = account.trips.filter { (time, _) -> time.toInstant().toEpochMilli() in from..to }
            .sortedByDescending { it.first }.map { it.second }
        Reply.json(journeys.drop(skip).take(limit))
    }

    get("networks/{networkId}/journeys/history/kpi", V3) { call ->
        val account = state.user(call) ?: return@get Reply.error(401, "Sign in to see the journey history")
        val from = call.query("from")?.toLongOrNull() ?: 0
        val to = call.query("to")?.toLongOrNull() ?: Long.MAX_VALUE
        val journeys = account.trips.filter { (time, _) -> time.toInstant().toEpochMilli() in from..to }
            .mapNotNull { it.second.journeys.firstOrNull() }
        Reply.json(
            listOf(
                // The types the app reads: KPI_TYPE_NUMBER, KPI_TYPE_COST, KPI_TYPE_CO2.
                KpiResponse("Trips", "KPI_TYPE_NUMBER", journeys.size.toDouble(), "trips"),
                KpiResponse("CO2 saved", "KPI_TYPE_CO2", journeys.sumOf { (it.carco2 ?: 0) - (it.co2 ?: 0) }.toDouble(), "g"),
                KpiResponse("Walked", "KPI_TYPE_NUMBER", journeys.sumOf { it.totaldistancewalker ?: 0 }.toDouble(), "m"),
            ),
        )
    }
}

/** One end of a trip: a known place when its id is one, else the given position. */
private class Endpoint(val id: String, lat: Double, lon: Double, data: StandInData) {
    private val place = data.places.firstOrNull { it.id == id }
    val lat = place?.lat ?: lat
    val lon = place?.lon ?: lon
    val name = place?.name ?: "%.5f, %.5f".format(lat, lon)
    val city = place?.city

    fun stopPoint() = StopPointResponse(id = id, type = place?.kind?.wire ?: "ADDRESS", name = name, city = city, lat = lat, lon = lon)
}

private const val WALK_RADIUS = 1500.0
private const val MAX_JOURNEYS = 3

/** The trips of [mode] between two places; modes this network has no offer for find none. */
private fun StandInData.plan(
    mode: String,
    origin: Endpoint,
    destination: Endpoint,
    start: ZonedDateTime,
    excludedModes: Set<String>,
    evicted: Set<String>,
    criterion: String?,
): List<Journey> = when (mode) {
    "WALK" -> listOf(walkJourney(origin, destination, start))
    "TRANSPORT", "ALL" -> transitJourneys(origin, destination, start, excludedModes, evicted, criterion)
    else -> emptyList()
}

private fun StandInData.walkJourney(origin: Endpoint, destination: Endpoint, start: ZonedDateTime): Journey {
    val walk = walkPath(origin.stopPoint(), destination.stopPoint(), start)
    return journey(listOf(walk), "WALK")
}

/** Direct and one-change trips on the data set's lines, earliest arrival first. */
private fun StandInData.transitJourneys(
    origin: Endpoint,
    destination: Endpoint,
    start: ZonedDateTime,
    excludedModes: Set<String>,
    evicted: Set<String>,
    criterion: String?,
): List<Journey> {
    val lines = lines.filter { it.mode !in excludedModes && it.id !in evicted }
    fun near(end: Endpoint) = stopAreas.filter { it.id !in evicted }.map { it to distanceMeters(end.lat, end.lon, it.lat, it.lon) }
        .filter { it.second <= WALK_RADIUS }.ifEmpty { listOf(nearestStopArea(end.lat, end.lon).let { it to distanceMeters(end.lat, end.lon, it.lat, it.lon) }) }
    val boardings = near(origin)
    val alightings = near(destination)

    val candidates = mutableListOf<List<Path>>()
    for ((board, _) in boardings) for ((alight, _) in alightings) {
        if (board.id == alight.id) continue
        val direct = rides(lines, board, alight)
        direct.forEach { (line, direction) -> legs(origin, destination, start, listOf(Triple(line, direction, board to alight)))?.let { candidates += it } }
        if (direct.isNotEmpty()) continue
        for (change in stopAreas) {
            if (change.id == board.id || change.id == alight.id) continue
            for ((first, d1) in rides(lines, board, change)) for ((second, d2) in rides(lines, change, alight)) {
                if (first.id == second.id) continue
                legs(origin, destination, start, listOf(Triple(first, d1, board to change), Triple(second, d2, change to alight)))?.let { candidates += it }
            }
        }
    }
    return candidates.sortedBy { it.last().arrivalDateTimeIso8601!!.let { time -> parseTime(time)!! } }
        .distinctBy { paths -> paths.mapNotNull { it.vehiclejourney?.line?.id } }
        .take(MAX_JOURNEYS)
        .map { journey(it, criterion ?: "FASTEST") }
}

/** The (line, direction) pairs that ride from [from] to [to]. */
private fun rides(lines: List<LineData>, from: StopAreaData, to: StopAreaData) = lines.flatMap { line ->
    Direction.values().filter { d ->
        val a = line.offsetAt(from.id, d)
        val b = line.offsetAt(to.id, d)
        a != null && b != null && a < b
    }.map { line to it }
}

/** Walk, rides on the next departures (one minute to change), walk; null when the timetable has none. */
private fun StandInData.legs(
    origin: Endpoint,
    destination: Endpoint,
    start: ZonedDateTime,
    rides: List<Triple<LineData, Direction, Pair<StopAreaData, StopAreaData>>>,
): List<Path>? {
    val paths = mutableListOf<Path>()
    val firstStop = rides.first().third.first
    val walkIn = walkPath(origin.stopPoint(), stopPointResponse(firstStop, rides.first().first, rides.first().second), start)
    paths += walkIn
    var clock = parseTime(walkIn.arrivalDateTimeIso8601)!!
    rides.forEachIndexed { index, (line, direction, stops) ->
        val (board, alight) = stops
        val ready = if (index == 0) clock else clock.plusMinutes(1)
        val departure = departures(line, direction, board.id, ready, 1).firstOrNull() ?: return null
        val arrival = departure.plusMinutes((line.offsetAt(alight.id, direction)!! - line.offsetAt(board.id, direction)!!).toLong())
        paths += Path(
            mode = line.mode,
            origin = "TIMETABLE",
            start = stopPointResponse(board, line, direction),
            end = stopPointResponse(alight, line, direction),
            startDateTimeIso8601 = departure.iso(),
            arrivalDateTimeIso8601 = arrival.iso(),
            waittime = minutesBetween(departure, clock) * 60,
            commutetime = 0,
            duration = minutesBetween(arrival, departure) * 60,
            distance = distanceMeters(board.lat, board.lon, alight.lat, alight.lon),
            score = Journey.Score(0),
            cost = 0,
            indications = emptyList(),
            vehiclejourney = Path.VehicleJourney(
                id = "VJ:${line.id}:${direction.code}:${departure.toLocalTime()}",
                destinationdisplay = stopArea(line.terminus(direction))!!.name,
                direction = direction.wire,
                operatorid = line.operatorId,
                color = line.color,
                textColor = line.textColor,
                line = lineResponse(line),
            ),
            disruptions = disruptions.filter { line.id in it.lineIds && it.startDayOffset <= 0 }.map {
                Path.Disruption(it.id, it.title, it.message, it.category, it.criticity)
            },
        )
        clock = arrival
    }
    val lastRide = rides.last()
    paths += walkPath(stopPointResponse(lastRide.third.second, lastRide.first, lastRide.second), destination.stopPoint(), clock)
    return paths
}

private fun walkPath(from: StopPointResponse, to: StopPointResponse, start: ZonedDateTime): Path {
    val meters = distanceMeters(from.lat!!, from.lon!!, to.lat!!, to.lon!!)
    val minutes = walkMinutes(meters)
    return Path(
        mode = "WALK",
        origin = "COMPUTED",
        start = from,
        end = to,
        startDateTimeIso8601 = start.iso(),
        arrivalDateTimeIso8601 = start.plusMinutes(minutes.toLong()).iso(),
        waittime = 0,
        commutetime = 0,
        duration = minutes * 60,
        distance = meters,
        score = Journey.Score(0),
        cost = 0,
        indications = listOf(
            Path.Indication(meters.toInt(), minutes * 60, from.lat, from.lon, "Walk to ${to.name}", "WALK"),
        ),
    )
}

private fun StandInData.journey(paths: List<Path>, criterion: String): Journey {
    val start = parseTime(paths.first().startDateTimeIso8601)!!
    val arrival = parseTime(paths.last().arrivalDateTimeIso8601)!!
    val walks = paths.filter { it.mode == "WALK" }
    val rides = paths.filter { it.mode != "WALK" }
    val rideMeters = rides.sumOf { it.distance ?: 0.0 }
    return Journey(
        id = UUID.randomUUID().toString(),
        origin = "TIMETABLE",
        realStartDateTimeIso8601 = start.iso(),
        arrivalDateTimeIso8601 = arrival.iso(),
        totaltime = minutesBetween(arrival, start) * 60,
        totaltimewalker = walks.sumOf { it.duration ?: 0 },
        totaldistancewalker = walks.sumOf { it.distance ?: 0.0 }.toInt(),
        co2 = (rideMeters * CO2_TRANSIT_PER_KM / 1000).toInt(),
        carco2 = ((rideMeters + walks.sumOf { it.distance ?: 0.0 }) * CO2_CAR_PER_KM / 1000).toInt(),
        changescount = (rides.size - 1).coerceAtLeast(0),
        criterion = criterion,
        score = Journey.Score(0),
        modes = paths.mapNotNull { it.mode }.distinct(),
        paths = paths,
        totalcost = if (rides.isEmpty()) 0 else TICKET_COST,
        fareAvailability = "YES",
    )
}

private const val CO2_TRANSIT_PER_KM = 4.0
private const val CO2_CAR_PER_KM = 193.0
private const val TICKET_COST = 190
