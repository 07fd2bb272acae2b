// The stand-in back end's data set (stands in for the real network's data): one network, three
// lines with their stops and a timetable, a few places, plans, banners, disruptions, transit
// passes, useful links and airports with their flights. The handlers compute their answers from it.
package standins.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt

internal data class StopAreaData(
    val id: String,
    val name: String,
    val city: String,
    val postalCode: String,
    val lat: Double,
    val lon: Double,
)

/**
 * A line runs its stops in order on the outward trip and backwards on the return trip, from
 * [firstMinute] to [lastMinute] of the day every [headway] minutes; [runMinutes] are the times
 * between consecutive stops.
 */
internal data class LineData(
    val id: String,
    val sName: String,
    val lName: String,
    val mode: String,
    val color: String,
    val textColor: String,
    val operatorId: String,
    val subNetworkId: String,
    val subNetworkName: String,
    val stops: List<String>,
    val runMinutes: List<Int>,
    val firstMinute: Int,
    val lastMinute: Int,
    val headway: Int,
) {
    fun stopsOf(direction: Direction) = if (direction == Direction.OUTWARD) stops else stops.reversed()
    private fun runsOf(direction: Direction) = if (direction == Direction.OUTWARD) runMinutes else runMinutes.reversed()

    /** Minutes from the trip's start to its stop at [stopAreaId], or null when the line does not stop there. */
    fun offsetAt(stopAreaId: String, direction: Direction): Int? {
        val index = stopsOf(direction).indexOf(stopAreaId).takeIf { it >= 0 } ?: return null
        return runsOf(direction).take(index).sum()
    }

    fun terminus(direction: Direction) = stopsOf(direction).last()

    fun stopPointId(stopAreaId: String, direction: Direction) = "$stopAreaId:$id:${direction.code}"
}

/** A line's direction: its code in stop point ids, and its name on the wire (the app's OUTWARD and INWARD). */
internal enum class Direction(val code: String, val wire: String) {
    OUTWARD("O", "OUTWARD"), RETURN("R", "INWARD");

    companion object {
        fun of(value: String?): Direction? = values().firstOrNull { it.code.equals(value, true) || it.wire.equals(value, true) }
    }
}

/** A place that search and trips can use: an address, a point of interest, a stop area or a car park. */
internal data class PlaceData(
    val id: String,
    val kind: Kind,
    val name: String,
    val city: String,
    val postCode: String,
    val lat: Double,
    val lon: Double,
) {
    enum class Kind(val wire: String) { ADDRESS("ADDRESS"), POI("POI"), STOPAREA("STOPAREA"), PARK("PARK") }
}

internal data class DisruptionData(
    val id: String,
    val lineIds: List<String>,
    val title: String,
    val message: String,
    val criticity: String,
    val category: String,
    val startDayOffset: Long,
)

/** A docked-vehicle (bike sharing) station and its docks; a dock without a vehicle is empty. */
internal data class BikeStationData(
    val id: String,
    val name: String,
    val operatorId: String,
    val lat: Double,
    val lon: Double,
    val docks: List<Dock>,
) {
    data class Dock(val id: String, val name: String, val vehicleId: String?, val vehicleName: String?, val battery: Int?, val available: Boolean)
}

/** A car-sharing station, and a shared car of an operator (mode CAR or CARSHARING) parked somewhere. */
internal data class CarSharingStationData(val id: String, val name: String, val operatorId: String, val lat: Double, val lon: Double)

internal data class SharedCarData(
    val id: String,
    val name: String,
    val mode: String,
    val operatorId: String,
    val plate: String,
    val lat: Double,
    val lon: Double,
    val disabled: Boolean = false,
)

/** A transport-on-demand line's zone: a GeoJSON ring of (lat, lon) points, and how to book it. */
internal data class TodZoneData(
    val lineId: String,
    val name: String,
    val color: String,
    val opacity: Float,
    val bookingMessage: String,
    val bookingSeconds: Int,
    val ring: List<Pair<Double, Double>>,
)

/** An airport of the network and its flights of the day, each at a minute of the day. */
internal data class AirportData(val id: String, val name: String, val city: String, val lat: Double, val lon: Double, val flights: List<FlightData>)

/** A flight from or to an airport: [other] is its destination (departure) or origin (arrival). */
internal data class FlightData(val id: String, val company: String, val other: String, val departure: Boolean, val minute: Int, val cancelled: Boolean = false)

/**
 * A transport-on-demand trip booked by the traveller: its departure window, and how late (or,
 * below zero, early) its vehicle comes.
 */
internal data class TodTripData(val id: String, val earliest: ZonedDateTime, val latest: ZonedDateTime, val lateMinutes: Int = 0, val cancelled: Boolean = false)

internal data class PlanData(val key: String, val code: Int, val name: String, val label: String, val file: String, val sizeInMb: Double)

internal data class BannerData(val id: String, val title: String, val description: String, val color: String, val link: String, val position: Int)

internal data class PassData(val id: String, val name: String, val operatorId: String?, val mode: String?)

internal data class LinkData(val title: String, val url: String, val description: String)

internal data class NetworkData(
    val id: Int,
    val name: String,
    val timeZone: ZoneId,
    val lat: Double,
    val lon: Double,
    val operators: List<Triple<String, String, String>>,
)

internal class StandInData(
    val network: NetworkData,
    val stopAreas: List<StopAreaData>,
    /** A test may add lines of its own. */
    var lines: List<LineData>,
    val places: List<PlaceData>,
    val disruptions: List<DisruptionData>,
    val plans: List<PlanData>,
    val banners: List<BannerData>,
    val publicTransitPasses: List<PassData>,
    val mobilityPasses: List<PassData>,
    val links: List<LinkData>,
    val roadAlertThemes: List<Pair<String, String>>,
    val todZones: List<TodZoneData> = emptyList(),
    val bikeStations: List<BikeStationData> = emptyList(),
    val carSharingStations: List<CarSharingStationData> = emptyList(),
    val sharedCars: List<SharedCarData> = emptyList(),
    val airports: List<AirportData> = emptyList(),
    /** Network-wide disruptions (on no line), by the type the app asks for; DISRUPTIONS_INFO is the network's news. */
    val generalDisruptions: Map<String, List<DisruptionData>> = emptyMap(),
) {
    fun stopArea(id: String?) = stopAreas.firstOrNull { it.id == id }
    fun line(id: String?) = lines.firstOrNull { it.id == id }
    fun linesAt(stopAreaId: String) = lines.filter { stopAreaId in it.stops }

    /** A stop point id ("stopArea:line:direction") back to its parts. */
    fun stopPoint(id: String?): Triple<StopAreaData, LineData, Direction>? {
        val direction = Direction.of(id?.substringAfterLast(':')) ?: return null
        val rest = id!!.substringBeforeLast(':')
        val line = lines.firstOrNull { rest.endsWith(":" + it.id) } ?: return null
        val stopArea = stopArea(rest.removeSuffix(":" + line.id))?.takeIf { it.id in line.stops } ?: return null
        return Triple(stopArea, line, direction)
    }

    fun nearestStopArea(lat: Double, lon: Double) = stopAreas.minByOrNull { distanceMeters(lat, lon, it.lat, it.lon) }!!

    /** The schedule tabs the network names (its SCHEDULE_TABS option): the favorite schedules, then the lines. */
    @Volatile
    var scheduleTabs: String = "FAV,LINES"

    /** Options a test gives the network besides its own (ENABLE_BI to 1 turns its BI collection on). */
    @Volatile
    var extraOptions: Map<String, String> = emptyMap()

    /** The itinerary options the network's route form offers (VIA adds a via step). */
    @Volatile
    var itineraryOptions: List<String> = listOf("ACCESSIBILITY", "WALKSPEED", "WALKDISTANCE", "CRITERION", "TRANSITPASS", "MODE")

    /** The traveller's on-demand trips, none unless a test books some. */
    @Volatile
    var todTrips: List<TodTripData> = emptyList()

    /** The server's clock; a test may set it to a fixed instant to get answers for that time. */
    @Volatile
    var clock: java.time.Clock = java.time.Clock.systemUTC()

    fun now(): ZonedDateTime = ZonedDateTime.now(clock).withZoneSameInstant(network.timeZone)

    /**
     * The departures of [line] in [direction] from [stopAreaId] at or after [from], taken from the
     * timetable of [from]'s day and of the next one.
     */
    fun departures(line: LineData, direction: Direction, stopAreaId: String, from: ZonedDateTime, count: Int): List<ZonedDateTime> {
        val offset = line.offsetAt(stopAreaId, direction) ?: return emptyList()
        if (line.terminus(direction) == stopAreaId) return emptyList()
        val local = from.withZoneSameInstant(network.timeZone)
        return listOf(local.toLocalDate(), local.toLocalDate().plusDays(1)).flatMap { day ->
            (line.firstMinute..line.lastMinute step line.headway).map { start -> day.atMinute(start + offset) }
        }.filter { !it.isBefore(local.withSecond(0).withNano(0)) }.take(count)
    }

    private fun LocalDate.atMinute(minute: Int): ZonedDateTime =
        atStartOfDay(network.timeZone).plusMinutes(minute.toLong())

    companion object {
        fun create(): StandInData {
            val stops = listOf(
                StopAreaData("SA:central", "Central Station", "Rivertown", "69001", 45.7600, 4.8600),
                StopAreaData("SA:museum", "Museum of Arts", "Rivertown", "69002", 45.7650, 4.8400),
                StopAreaData("SA:riverside", "Riverside Park", "Rivertown", "69002", 45.7500, 4.8300),
                StopAreaData("SA:university", "University Campus", "Rivertown", "69007", 45.7400, 4.8700),
                StopAreaData("SA:hospital", "North Hospital", "Hillside", "69300", 45.7720, 4.8800),
            )
            val lines = listOf(
                LineData(
                    "LINE:A", "A", "Riverside Park - Central Station", "METRO", "E2001A", "FFFFFF", "RTM", "SN:urban", "Urban",
                    listOf("SA:riverside", "SA:museum", "SA:central"), listOf(3, 4), 5 * 60 + 30, 23 * 60 + 30, 6,
                ),
                LineData(
                    "LINE:12", "12", "North Hospital - University Campus", "BUS", "1F77B4", "FFFFFF", "RTM", "SN:urban", "Urban",
                    listOf("SA:hospital", "SA:central", "SA:university"), listOf(7, 9), 6 * 60, 22 * 60, 15,
                ),
                LineData(
                    "LINE:T1", "T1", "Riverside Park - University Campus", "TRAMWAY", "2CA02C", "000000", "RTM", "SN:urban", "Urban",
                    listOf("SA:riverside", "SA:central", "SA:university"), listOf(6, 8), 5 * 60, 24 * 60, 10,
                ),
            )
            val places = stops.map { PlaceData(it.id, PlaceData.Kind.STOPAREA, it.name, it.city, it.postalCode, it.lat, it.lon) } + listOf(
                PlaceData("ADDR:townhall", PlaceData.Kind.ADDRESS, "1 Town Hall Square", "Rivertown", "69001", 45.7675, 4.8570),
                PlaceData("ADDR:market", PlaceData.Kind.ADDRESS, "12 Old Market Street", "Rivertown", "69002", 45.7580, 4.8330),
                PlaceData("ADDR:hill", PlaceData.Kind.ADDRESS, "40 Hill Road", "Hillside", "69300", 45.7740, 4.8850),
                PlaceData("POI:library", PlaceData.Kind.POI, "Central Library", "Rivertown", "69001", 45.7610, 4.8620),
                PlaceData("POI:stadium", PlaceData.Kind.POI, "Riverside Stadium", "Rivertown", "69007", 45.7460, 4.8320),
                PlaceData("PARK:station", PlaceData.Kind.PARK, "Station Car Park", "Rivertown", "69001", 45.7595, 4.8610),
            )
            val disruptions = listOf(
                DisruptionData(
                    "DIS:12-works", listOf("LINE:12"), "Line 12: stop moved at University Campus",
                    "Because of road works, line 12 stops 100 m further on Campus Avenue.", "WARNING", "WORKS", -1,
                ),
                DisruptionData(
                    "DIS:T1-event", listOf("LINE:T1"), "Tram T1: shortened service on event day",
                    "On the day of the riverside festival, T1 runs between Central Station and University Campus only.", "BLOCKING", "EVENT", 3,
                ),
            )
            return StandInData(
                network = NetworkData(1, "Rivertown Transit", ZoneId.of("Europe/Paris"), 45.7600, 4.8500, listOf(Triple("RTM", "Rivertown Transit Mobility", "E2001A"))),
                stopAreas = stops,
                lines = lines,
                places = places,
                disruptions = disruptions,
                plans = listOf(
                    PlanData("LOCAL", 1, "City plans", "Metro and tram plan", "metro-tram-plan.pdf", 0.01),
                    PlanData("LOCAL", 1, "City plans", "Bus plan", "bus-plan.pdf", 0.01),
                    PlanData("REGIONAL", 2, "Regional plans", "Regional network", "regional-plan.pdf", 0.01),
                ),
                banners = listOf(
                    BannerData("BAN:app", "New timetables", "Winter timetables start on Monday.", "#1F77B4", "https://example.org/timetables", 1),
                    BannerData("BAN:festival", "Riverside festival", "Tram T1 is shortened on festival day.", "#E2001A", "https://example.org/festival", 2),
                ),
                publicTransitPasses = listOf(
                    PassData("PASS:monthly", "Monthly pass", "RTM", "METRO"),
                    PassData("PASS:student", "Student pass", "RTM", "BUS"),
                ),
                mobilityPasses = listOf(PassData("PASS:bikes", "Bike sharing subscription", "RTM", "BIKESHARINGSTATION")),
                links = listOf(
                    LinkData("Fares", "https://example.org/fares", "Tickets and passes"),
                    LinkData("Lost and found", "https://example.org/lost", "Items left on board"),
                ),
                roadAlertThemes = listOf("TRAFFIC_JAM" to "Traffic jams", "ROAD_WORKS" to "Road works", "ACCIDENT" to "Accidents"),
                todZones = listOf(
                    TodZoneData(
                        "LINE:TAD", "Hillside on demand", "#8C564B", 0.25f, "Book by phone at +33100000001", 45 * 60,
                        listOf(45.768 to 4.875, 45.768 to 4.890, 45.778 to 4.890, 45.778 to 4.875, 45.768 to 4.875),
                    ),
                ),
                // Far enough north (over 1.5 km from every stop) to stay out of the stops' proximities.
                bikeStations = listOf(
                    BikeStationData(
                        "BIKE:northgate", "Northgate Bikes", "RTM", 45.7950, 4.8600,
                        listOf(
                            BikeStationData.Dock("D1", "Dock 1", "B:101", "Bike 101", 15, available = false),
                            BikeStationData.Dock("D2", "Dock 2", "B:102", "Bike 102", 80, available = true),
                            BikeStationData.Dock("D3", "Dock 3", null, null, null, available = false),
                            BikeStationData.Dock("D4", "Dock 4", "B:104", null, 55, available = true),
                        ),
                    ),
                ),
                carSharingStations = listOf(CarSharingStationData("CARSTATION:northgate", "Northgate Car Sharing", "RTM", 45.7955, 4.8600)),
                sharedCars = listOf(
                    SharedCarData("CAR:far", "Zoe far", "CAR", "RTM", "AA-300-CC", 45.7985, 4.8600),
                    SharedCarData("CAR:near", "Clio near", "CARSHARING", "RTM", "AA-100-AA", 45.7960, 4.8600),
                    SharedCarData("CAR:broken", "Twingo broken", "CARSHARING", "RTM", "AA-200-BB", 45.7957, 4.8600, disabled = true),
                    SharedCarData("CAR:other", "Golf other operator", "CARSHARING", "ZIP", "AA-400-DD", 45.7956, 4.8600),
                ),
                airports = listOf(
                    AirportData(
                        "AIRPORT:rvt", "Rivertown Airport", "Rivertown", 45.7260, 5.0810,
                        listOf(
                            FlightData("RT101", "Rivertown Air", "Lisbon", departure = true, minute = 7 * 60 + 10),
                            FlightData("RT205", "Rivertown Air", "Oslo", departure = true, minute = 9 * 60 + 45, cancelled = true),
                            FlightData("NA310", "North Airways", "Dublin", departure = false, minute = 8 * 60 + 30),
                        ),
                    ),
                    AirportData("AIRPORT:hill", "Hillside Airfield", "Hillside", 45.8100, 4.9200, emptyList()),
                ),
                generalDisruptions = mapOf(
                    "DISRUPTIONS_INFO" to listOf(
                        DisruptionData(
                            "DIS:info-fares", emptyList(), "New fares from Monday",
                            "Single tickets bought on board cost 2 euros from Monday.", "INFORMATION", "NETWORK", 0,
                        ),
                    ),
                ),
            )
        }
    }
}

internal fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = (lat2 - lat1) * 111_195.0
    val dLon = (lon2 - lon1) * 111_195.0 * cos(Math.toRadians((lat1 + lat2) / 2))
    return sqrt(dLat * dLat + dLon * dLon)
}

/** Minutes on foot at 4.5 km/h, at least one. */
internal fun walkMinutes(meters: Double): Int = maxOf(1, (meters / 75.0).toInt())

internal val ISO_OFFSET: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")
internal val SPACED: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
internal val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
/** java.util.Date.toString(), which the legacy trip request sends. */
private val DATE_TO_STRING: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", java.util.Locale.US)

/** Reads the dates the app sends: ISO with or without offset, "yyyy-MM-dd HH:mm[:ss]", or epoch millis. */
internal fun StandInData.parseTime(value: String?): ZonedDateTime? {
    if (value.isNullOrBlank()) return null
    value.toLongOrNull()?.let { return java.time.Instant.ofEpochMilli(it).atZone(network.timeZone) }
    return listOf(
        { ZonedDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
        { ZonedDateTime.parse(value, ISO_OFFSET) },
        // The trip request's "yyyy-MM-dd'T'HH:mm:ss.SSSZ" (basic offset, with milliseconds).
        { ZonedDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx")) },
        { LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME).atZone(network.timeZone) },
        { LocalDateTime.parse(value.replace(' ', 'T')).atZone(network.timeZone) },
        { LocalDate.parse(value, DAY).atStartOfDay(network.timeZone) },
        { ZonedDateTime.parse(value, DATE_TO_STRING) },
    ).firstNotNullOfOrNull { runCatching(it).getOrNull() }
}

internal fun ZonedDateTime.iso(): String = format(ISO_OFFSET)

internal fun minutesBetween(a: ZonedDateTime, b: ZonedDateTime): Int = abs(java.time.Duration.between(a, b).toMinutes()).toInt()
