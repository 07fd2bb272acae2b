// Stand-in back end, places family (stands in for InstantCore's place search and history,
// proximities, map points, stop points and parks): search filters the data set's places by the
// query, proximities sort them by distance from the requested position; stations carry the
// action that opens their detail.
package standins.server

import com.calberio.repository.place.data.model.KickScooterStationsResponse
import com.calberio.repository.place.data.model.StopPointsResponse
import com.calberio.repository.proximity.data.model.ProximitiesResponse
import com.calberio.repository.proximity.data.model.ProximityPointsResponse
import com.calberio.repository.searchplace.data.model.PlaceResponse
import com.calberio.repository.searchplace.data.model.PlaceResponses
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.place.AddressResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.point.ParkPointResponse
import com.calberio.webservice.core.data.point.StopAreaPointResponse
import com.google.gson.JsonObject
import com.`is`.android.domain.network.location.Destination
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.stop.StopArea
import java.text.Normalizer
import java.util.UUID
import standins.server.StandInServer.Companion.V2
import standins.server.StandInServer.Companion.V3

internal fun placeRoutes(state: StandInState) = routes {
    val data = state.data

    get("networks/{networkId}/places", V3) { call ->
        val search = call.query("search").orEmpty()
        val limit = call.query("limit")?.toIntOrNull() ?: 10
        Reply.json(PlaceResponses(id = UUID.randomUUID().toString(), places = data.search(search).take(limit).map { data.placeResponse(it) }))
    }

    // The places of the user's planned trips, latest first; nobody signed in has none.
    get("networks/{networkId}/places/history", V3) { call ->
        val history = state.user(call)?.searchHistory.orEmpty()
        Reply.json(history.mapNotNull { id -> data.places.firstOrNull { it.id == id } }.map { data.placeResponse(it) })
    }

    get("networks/{networkId}/stopPoints/{stopPointId}", V3) { call ->
        val (stopArea, line, direction) = data.stopPoint(call.param("stopPointId")) ?: return@get Reply.error(404, "No such stop point")
        Reply.json(StopPointsResponse(stopPoints = listOf(data.stopPointResponse(stopArea, line, direction))))
    }

    get("networks/{networkId}/parks/{parkId}", V3) { call ->
        val park = data.places.firstOrNull { it.kind == PlaceData.Kind.PARK && it.id == call.param("parkId") }
            ?: return@get Reply.error(404, "No such park")
        Reply.json(park.parkResponse(data))
    }

    listOf("carSharingStations", "chargingStations").forEach { kind ->
        get("networks/{networkId}/$kind/{stationId}", V3) { call -> Reply.error(404, "No station ${call.param("stationId")} in this network") }
    }

    get("networks/{networkId}/kickScooterStations/{stationId}", V3) { call ->
        val station = data.bikeStations.firstOrNull { it.id == call.param("stationId") }
            ?: return@get Reply.error(404, "No station ${call.param("stationId")} in this network")
        Reply.json(KickScooterStationsResponse(listOf(station.response())))
    }

    // New service: lat, lon and context; legacy service (v2 and v3): lat, lon, distance and accessibility.
    get("networks/{networkId}/proximities", V2, V3) { call ->
        val lat = call.query("lat")?.toDoubleOrNull() ?: return@get Reply.error(400, "lat is required")
        val lon = call.query("lon")?.toDoubleOrNull() ?: return@get Reply.error(400, "lon is required")
        if (call.query("context") != null) {
            val near = data.stopAreas.map { it to distanceMeters(lat, lon, it.lat, it.lon) }.filter { it.second <= PROXIMITY_RADIUS }
            val parks = data.places.filter { it.kind == PlaceData.Kind.PARK }.map { it to distanceMeters(lat, lon, it.lat, it.lon) }
                .filter { it.second <= PROXIMITY_RADIUS }
            val places = near.map { (stopArea, distance) ->
                ProximitiesResponse.ProximityPlaceResponse(distance = distance.toInt(), stopArea = data.stopAreaResponse(stopArea))
            } + parks.map { (park, distance) -> ProximitiesResponse.ProximityPlaceResponse(distance = distance.toInt(), park = park.parkResponse(data)) } +
                data.bikeStations.map { it to distanceMeters(lat, lon, it.lat, it.lon) }.filter { it.second <= PROXIMITY_RADIUS }
                    .map { (station, distance) -> ProximitiesResponse.ProximityPlaceResponse(distance = distance.toInt(), kickScooterStation = station.response()) } +
                data.carSharingStations.map { it to distanceMeters(lat, lon, it.lat, it.lon) }.filter { it.second <= PROXIMITY_RADIUS }
                    .map { (station, distance) -> ProximitiesResponse.ProximityPlaceResponse(distance = distance.toInt(), carSharingStation = station.response()) } +
                data.sharedCars.map { it to distanceMeters(lat, lon, it.lat, it.lon) }.filter { it.second <= PROXIMITY_RADIUS }
                    .map { (car, distance) -> ProximitiesResponse.ProximityPlaceResponse(distance = distance.toInt(), freeFloatingVehicle = car.response()) }
            Reply.json(ProximitiesResponse(places = places.sortedBy { it.distance }))
        } else {
            // 0 asks for the server's default radius.
            val radius = call.query("distance")?.toDoubleOrNull()?.takeIf { it > 0 } ?: PROXIMITY_RADIUS
            val proximities = data.stopAreas.map { it to distanceMeters(lat, lon, it.lat, it.lon) }.filter { it.second <= radius }
                .sortedBy { it.second }
                .map { (stopArea, distance) ->
                    JsonObject().apply {
                        add("stopArea", json.toJsonTree(data.legacyStopArea(stopArea)))
                        addProperty("distance", distance.toInt())
                    }
                }
            Reply.json(JsonObject().apply { add("proximities", json.toJsonTree(proximities)) })
        }
    }

    // Map points, all of them or those inside the requested bounds.
    get("networks/{networkId}/points", V3) { call ->
        val bounds = listOf("swLat", "swLon", "neLat", "neLon").map { call.query(it)?.toDoubleOrNull() }
        fun inside(lat: Double, lon: Double) = bounds.any { it == null } ||
            (lat in bounds[0]!!..bounds[2]!! && lon in bounds[1]!!..bounds[3]!!)
        Reply.json(
            ProximityPointsResponse(
                stopAreas = data.stopAreas.filter { inside(it.lat, it.lon) }.map {
                    StopAreaPointResponse(id = it.id, lat = it.lat, lon = it.lon, mode = data.linesAt(it.id).first().mode)
                },
                parks = data.places.filter { it.kind == PlaceData.Kind.PARK && inside(it.lat, it.lon) }.map {
                    ParkPointResponse(id = it.id, lat = it.lat, lon = it.lon, operatorId = data.network.operators.first().first)
                },
                // Zoom percentages: small markers from 50, full ones from 70.
                clustering = listOf(
                    ProximityPointsResponse.ClusterLevelResponse("StopArea", data.lines.map { it.mode }.distinct(), listOf(50, 70), listOf(70, 101)),
                    ProximityPointsResponse.ClusterLevelResponse("Park", emptyList(), listOf(50, 70), listOf(70, 101)),
                ),
            ),
        )
    }
}

private const val PROXIMITY_RADIUS = 1500.0

private fun String.folded(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase().trim()

/**
 * The places whose name or city holds every word of [query], those whose name starts with it
 * first; a blank query finds nothing.
 */
internal fun StandInData.search(query: String): List<PlaceData> {
    val words = query.folded().split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (words.isEmpty()) return emptyList()
    return places.filter { place ->
        val text = "${place.name} ${place.city}".folded()
        words.all { it in text }
    }.sortedWith(compareBy({ !it.name.folded().startsWith(words.first()) }, { it.name }))
}

internal fun StandInData.placeResponse(place: PlaceData): PlaceResponse = when (place.kind) {
    PlaceData.Kind.STOPAREA -> PlaceResponse(
        id = place.id, gisTypeId = place.id, label = place.name, type = "STOPAREA",
        stopArea = StopAreaResponse(place.name, place.city, place.postCode, place.lat, place.lon, linesAt(place.id).map { it.mode }.distinct()),
    )
    PlaceData.Kind.PARK -> PlaceResponse(id = place.id, gisTypeId = place.id, label = place.name, type = "PARK", park = place.parkResponse(this))
    else -> PlaceResponse(
        id = place.id, gisTypeId = place.id, label = place.name, type = place.kind.wire,
        address = AddressResponse(place.name, if (place.kind == PlaceData.Kind.POI) "poi" else "address", place.city, place.postCode, place.lat, place.lon),
    )
}

/** A docked-vehicle station: a dock is available when it holds a vehicle that can be taken. */
private fun BikeStationData.response() = KickScooterStationResponse(
    id = id, gisTypeId = id, lat = lat, lon = lon, name = name, operatorId = operatorId,
    vehicles = docks.count { it.vehicleId != null && it.available },
    availableDocks = docks.count { it.vehicleId == null },
    capacity = docks.size,
    // Its detail screen, loaded from this server; offered while a vehicle can be taken.
    actions = listOf(ActionResponse("KickscooterStationDetailedView", "PRIMARY_ACTION", docks.any { it.available && it.vehicleId != null }, "SEE_BIKE_STATION_DETAIL")),
    docks = docks.map { dock ->
        KickScooterStationResponse.DockResponse(
            dockId = dock.id, dockName = dock.name, vehicleId = dock.vehicleId, vehicleName = dock.vehicleName,
            battery = dock.battery?.let { KickScooterStationResponse.BatteryResponse(it) },
            status = if (dock.available && dock.vehicleId != null) "AVAILABLE" else "UNAVAILABLE",
        )
    },
)

private fun CarSharingStationData.response() = CarSharingStationResponse(
    id = id, gisTypeId = id, name = name, lat = lat, lon = lon, operatorId = operatorId,
    // Its cars, searched around it on this server.
    actions = listOf(ActionResponse("CarStationDetailedViewAction", "PRIMARY_ACTION", true, "SEE_CAR_STATION_DETAIL")),
)

private fun SharedCarData.response() = FreeFloatingVehicleResponse(
    id = id, gisTypeId = id, lat = lat, lon = lon, type = mode, name = name, city = "Rivertown", plateNumber = plate,
    isDisabled = disabled, operatorId = operatorId,
)

private fun PlaceData.parkResponse(data: StandInData) =
    ParkResponse(id = id, gisTypeId = id, name = name, city = city, lat = lat, lon = lon, operatorId = data.network.operators.first().first)

/** A stop area with its lines, its main mode (its first line's) first. */
private fun StandInData.stopAreaResponse(stopArea: StopAreaData) = StopAreaResponse(
    stopArea.name, stopArea.city, stopArea.postalCode, stopArea.lat, stopArea.lon, linesAt(stopArea.id).map { it.mode }.distinct(),
    id = stopArea.id, lines = linesAt(stopArea.id).map { lineResponse(it) },
)

internal fun StandInData.stopPointResponse(stopArea: StopAreaData, line: LineData, direction: Direction) = StopPointResponse(
    id = line.stopPointId(stopArea.id, direction),
    type = "STOPPOINT",
    name = stopArea.name,
    city = stopArea.city,
    lat = stopArea.lat,
    lon = stopArea.lon,
)

/** The legacy services' Place. */
internal fun StandInData.legacyPlace(place: PlaceData) = com.`is`.android.domain.network.location.Place().apply {
    id = place.id
    name = place.name
    type = place.kind.wire
    lat = place.lat
    lon = place.lon
    city = place.city
    setPostCode(place.postCode)
}

/** The legacy services' Line, with the destinations of its two directions. */
internal fun StandInData.legacyLine(line: LineData) = Line().apply {
    id = line.id
    sname = line.sName
    lname = line.lName
    mode = line.mode
    setColor(line.color)
    setTextcolor(line.textColor)
    operatorid = line.operatorId
    operatorname = network.operators.firstOrNull { it.first == line.operatorId }?.second
    subNetwork = SubNetwork().apply {
        id = line.subNetworkId
        name = line.subNetworkName
    }
    subnetworkname = line.subNetworkName
    favoriteModes = listOf("STOPAREA_DIRECTION")
    schedulesearchmode = Line.SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS
    hasTwitter = false
    // The terminus of each direction, as the timetable offers them.
    destinations = Direction.values().map { direction ->
        Destination().apply {
            id = line.terminus(direction)
            name = stopArea(id)?.name
            display = name
            dir = direction.ordinal
        }
    }
}

/** The legacy services' StopArea, with its lines. */
internal fun StandInData.legacyStopArea(stopArea: StopAreaData) = StopArea().apply {
    id = stopArea.id
    name = stopArea.name
    city = stopArea.city
    lat = stopArea.lat
    lon = stopArea.lon
    rawModes = linesAt(stopArea.id).map { it.mode }.distinct()
    linesObject = linesAt(stopArea.id).map { legacyLine(it) }
}
