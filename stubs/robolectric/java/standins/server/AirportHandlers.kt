// Stand-in back end, airports (InstantCore v3): the network's airports as places, and an
// airport's flights of the day, each with a boarding status worked out from the server's clock.
package standins.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.`is`.android.data.schedules.model.FlightSchedule
import standins.server.StandInServer.Companion.V3

internal fun airportRoutes(state: StandInState) = routes {
    val data = state.data

    get("networks/{networkId}/airports", V3) {
        Reply.json(
            JsonArray().apply {
                data.airports.forEach { airport ->
                    add(JsonObject().apply {
                        addProperty("id", airport.id)
                        addProperty("name", airport.name)
                        addProperty("type", "AIRPORT")
                        addProperty("lat", airport.lat)
                        addProperty("lon", airport.lon)
                        addProperty("city", airport.city)
                        addProperty("isFlight", true)
                    })
                }
            },
        )
    }

    get("networks/{networkId}/airports/{airportId}/flights", V3) { call ->
        val airport = data.airports.firstOrNull { it.id == call.param("airportId") } ?: return@get Reply.error(404, "No such airport")
        val now = data.now()
        val day = now.toLocalDate().atStartOfDay(data.network.timeZone)
        val (departures, arrivals) = airport.flights.sortedBy { it.minute }.partition { it.departure }
        fun status(flight: FlightData): FlightSchedule.BoardingStatus {
            val time = day.plusMinutes(flight.minute.toLong())
            return when {
                flight.cancelled -> FlightSchedule.BoardingStatus.CANCELLED
                time.isBefore(now) -> if (flight.departure) FlightSchedule.BoardingStatus.DEPARTED else FlightSchedule.BoardingStatus.LANDED
                flight.departure && time.isBefore(now.plusMinutes(BOARDING_MINUTES)) -> FlightSchedule.BoardingStatus.BOARDING
                else -> FlightSchedule.BoardingStatus.ON_TIME
            }
        }
        fun time(flight: FlightData) = day.plusMinutes(flight.minute.toLong()).iso()
        Reply.json(
            FlightSchedule(
                departures = departures.map {
                    FlightSchedule.Departure(FlightSchedule.Flight(it.id), FlightSchedule.Label(it.other), it.company, time(it), status(it))
                },
                arrivals = arrivals.map {
                    FlightSchedule.Arrival(FlightSchedule.Flight(it.id), FlightSchedule.Label(it.other), it.company, time(it), status(it))
                },
            ),
        )
    }
}

/** Boarding opens this many minutes before a departure. */
private const val BOARDING_MINUTES = 40L
