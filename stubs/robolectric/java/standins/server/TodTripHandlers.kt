// Stand-in back end, the traveller's on-demand trips (InstantCore v3 user journeys): the trips
// booked in the data set, and each one's live state worked out from the server's clock: waiting,
// then its vehicle coming (on time, late or early), then in progress once it has arrived. A
// signed-in user's ride-sharing trips are read and followed the same way.
package standins.server

import com.`is`.android.data.userjourney.model.UserJourneyLiveResponse
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import standins.server.StandInServer.Companion.V3

internal fun todTripRoutes(state: StandInState) = routes {
    val data = state.data

    /** The trip of the path: an on-demand one, or a ride-sharing trip of the signed-in user. */
    fun trip(call: Call): TodTripData? = call.param("userJourneyId").let { id ->
        data.todTrips.firstOrNull { it.id == id } ?: state.rideSharingTrips[id]?.takeIf { it.userId == state.user(call)?.id }
            ?.let { TodTripData(it.id, it.earliest, it.latest) }
    }

    fun TodTripData.response() = UserJourneyResponse(id, if (cancelled) "CANCELLED" else "BOOKED", earliest.iso(), latest.iso())

    get("networks/{networkId}/userJourneys", V3) { call ->
        if (call.query("type") != null && call.query("type") != "TOD") return@get Reply.json(emptyList<UserJourneyResponse>())
        Reply.json(data.todTrips.map { it.response() })
    }

    get("networks/{networkId}/userJourneys/{userJourneyId}", V3) { call ->
        val trip = trip(call) ?: return@get Reply.error(404, "No such trip")
        Reply.json(trip.response())
    }

    get("networks/{networkId}/userJourneys/{userJourneyId}/live", V3) { call ->
        val trip = trip(call) ?: return@get Reply.error(404, "No such trip")
        val now = data.now()
        val arrival = trip.earliest.plusMinutes(trip.lateMinutes.toLong())
        val (status, vehicleStatus) = when {
            now.isBefore(trip.earliest.minusMinutes(VEHICLE_SENT_MINUTES)) -> "WAITING" to "UNKNOWN"
            now.isBefore(arrival) -> "VEHICLE_INCOMING" to when {
                trip.lateMinutes > 0 -> "LATE"
                trip.lateMinutes < 0 -> "EARLY"
                else -> "ON_TIME"
            }
            else -> "IN_PROGRESS" to "ARRIVED"
        }
        Reply.json(
            UserJourneyLiveResponse(
                status = status,
                vehicleStatus = vehicleStatus,
                arrivalHour = arrival.iso(),
                nextRefreshTime = now.plusSeconds(REFRESH_SECONDS).iso(),
                vehicle = UserJourneyLiveResponse.Vehicle("Minibus", "White", "TD-101-RT", "Sam"),
            ),
        )
    }
}

/** The vehicle sets off this many minutes before the window opens. */
private const val VEHICLE_SENT_MINUTES = 20L

private const val REFRESH_SECONDS = 30L
