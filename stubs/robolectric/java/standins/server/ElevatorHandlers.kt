// Stand-in back end, elevators of stop areas (InstantCore v3 crowdsourcing): each stop area a
// metro line serves has one elevator between its platform and the street, available until users
// report otherwise; a report (one of the elevator's offered actions) becomes its state and counts
// as an update. Reports of where a stop point really is are kept.
package standins.server

import com.`is`.android.data.remote.request.ElevatorReportRequest
import com.`is`.android.data.remote.request.StopPointReportRequest
import com.`is`.android.domain.accessiblity.CrowdSourcingElevator
import com.`is`.android.domain.accessiblity.CrowdSourcingElevatorStopArea
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import java.util.concurrent.ConcurrentHashMap
import standins.server.StandInServer.Companion.V3

internal fun elevatorRoutes(state: StandInState) = routes {
    val data = state.data
    /** Reported state and number of reports, by elevator id. */
    val reports = ConcurrentHashMap<String, Pair<String, Int>>()

    fun elevatorsOf(stopArea: StopAreaData): List<CrowdSourcingElevator> =
        if (data.linesAt(stopArea.id).none { it.mode == "METRO" }) emptyList()
        else listOf("EL:${stopArea.id}:1").map { id ->
            val (current, updates) = reports[id] ?: ("AVAILABLE" to 0)
            CrowdSourcingElevator(
                id = id, situation = "Platform - street", state = current,
                crowdsourcing = CrowdSourcingElevator.Crowdsourcing(ELEVATOR_STATES.filter { it != current }, updates),
            )
        }

    get("networks/{networkId}/stopAreas/elevators", V3) { call ->
        val ids = call.query("stopAreaIds").orEmpty().split(',').filter { it.isNotBlank() }
        if (ids.isEmpty()) return@get Reply.error(400, "stopAreaIds is required")
        val stopAreas = ids.map { id -> data.stopArea(id) ?: data.stopPoint(id)?.first ?: return@get Reply.error(404, "No stop area $id") }
        Reply.json(
            stopAreas.distinct().map { stopArea ->
                StopAreaCrowdSourcingElevatorInfo(
                    stopArea = CrowdSourcingElevatorStopArea(stopArea.id, stopArea.name),
                    lastUpdate = data.now().iso(), wheelchairBoarding = "YES", elevators = elevatorsOf(stopArea),
                )
            },
        )
    }

    post("networks/{networkId}/stopAreas/{stopAreaId}/elevators/{elevatorId}/crowdsourcing", V3) { call ->
        val stopArea = data.stopArea(call.param("stopAreaId")) ?: return@post Reply.error(404, "No stop area ${call.param("stopAreaId")}")
        val elevator = elevatorsOf(stopArea).firstOrNull { it.id == call.param("elevatorId") } ?: return@post Reply.error(404, "No elevator ${call.param("elevatorId")}")
        val reported = call.body<ElevatorReportRequest>().state
        if (reported !in elevator.crowdsourcing?.actions.orEmpty()) return@post Reply.error(400, "Cannot report $reported")
        reports[elevator.id!!] = reported to (elevator.crowdsourcing?.nbOfUpdates ?: 0) + 1
        Reply.ok()
    }

    // A stop point's place as a user puts it, kept near its known place, with lines that stop there.
    post("networks/{networkId}/stopPoints/{stopPointId}/crowdsourcing", V3) { call ->
        val (stopArea, line, _) = data.stopPoint(call.param("stopPointId")) ?: return@post Reply.error(404, "No stop point ${call.param("stopPointId")}")
        val report = call.body<StopPointReportRequest>()
        if (distanceMeters(stopArea.lat, stopArea.lon, report.lat, report.lon) > STOP_REPORT_RADIUS) return@post Reply.error(400, "Too far from ${stopArea.name}")
        report.lineIds.firstOrNull { id -> id != line.id && data.linesAt(stopArea.id).none { it.id == id } }
            ?.let { return@post Reply.error(400, "Line $it does not stop at ${stopArea.name}") }
        state.stopPointReports += call.param("stopPointId") to report
        Reply.ok()
    }
}

private val ELEVATOR_STATES = listOf("AVAILABLE", "NOT_AVAILABLE")

private const val STOP_REPORT_RADIUS = 500.0
