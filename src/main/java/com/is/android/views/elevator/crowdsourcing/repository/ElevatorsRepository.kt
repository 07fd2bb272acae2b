/*
 * Talks to the instant service for one network. It fetches elevator infos for a comma-joined set
 * of stop area ids, and posts a user's report of an elevator state. Both turn failures into
 * Resource errors instead of throwing. An HTTP failure carries the response code and message; an
 * exception is logged and carried with code 0. The companion derives, from a journey's path ends,
 * the stop area ids to ask for.
 */
package com.`is`.android.views.elevator.crowdsourcing.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import com.`is`.android.Contents
import com.`is`.android.data.remote.request.ElevatorReportRequest
import com.`is`.android.domain.accessiblity.CrowdSourcingElevator
import com.`is`.android.domain.accessiblity.CrowdSourcingElevatorStopArea
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.trip.results.Journey

/**
 * The elevators of stop areas, and the reports of their states by the users, for one network.
 */
data class ElevatorsRepository(val networkId: Int) {

    companion object {
        /**
         * The stop areas of the journey whose elevators report their state, once each.
         */
        fun getStopAreasIdsWithElevators(journey: Journey): Array<String> =
            journey.paths.orEmpty()
                .flatMap { listOfNotNull(it.start, it.end) }
                .filter { it.hasElevatorRealTimeOnStop() }
                .mapNotNull { it.stopAreaId() }
                .distinct()
                .toTypedArray()

        /**
         * Gives the same ids, comma-joined as getElevators takes them.
         */
        fun getStopAreasIdsWithElevatorsAsString(journey: Journey): String =
            getStopAreasIdsWithElevators(journey).joinToString(",")

        /**
         * A StopPoint gives its stop area's id, falling back to stopareaid. Any other Stop gives
         * its own id.
         */
        private fun Stop.stopAreaId(): String? =
            if (this is StopPoint) stopArea?.id ?: stopareaid else id
    }

    suspend fun getElevators(stopAreasIds: String): Resource<List<StopAreaCrowdSourcingElevatorInfo>> =
        try {
            val response = Contents.get().instantServicev3.getElevators(networkId, stopAreasIds)
            if (response.isSuccessful) {
                Resource.success(response.body().orEmpty())
            } else {
                // A failed response still comes with an empty list as data, so callers reading
                // data get a list rather than null.
                Resource.error(ISApiError(response.code(), null, response.message()), emptyList())
            }
        } catch (e: Exception) {
            Timber.w(e)
            Resource.error(ISApiError(0, null, e.message), emptyList())
        }

    /**
     * Reports the first state the elevator offers to report; loading first, then the outcome.
     */
    fun reportElevator(stopArea: CrowdSourcingElevatorStopArea, elevator: CrowdSourcingElevator): LiveData<Resource<Unit>> = liveData {
        emit(Resource.loading(null))
        val stopAreaId = stopArea.id
        val elevatorId = elevator.id
        // Only the first offered action is sent. An elevator with no crowdsourcing or no actions
        // cannot be reported.
        val state = elevator.crowdsourcing?.actions?.firstOrNull()
        // A missing piece ends the sequence with an error right after the loading emit, without
        // any request.
        if (stopAreaId == null || elevatorId == null || state == null) {
            emit(Resource.error(ISApiError(0, null, "Elevator cannot be reported"), null))
            return@liveData
        }
        // The liveData builder runs this block once the LiveData has an active observer, so the
        // request waits for one.
        val result = try {
            val response = Contents.get().instantServicev3.reportElevator(networkId, stopAreaId, elevatorId, ElevatorReportRequest(state))
            if (response.isSuccessful) Resource.success(Unit) else Resource.error(ISApiError(response.code(), null, response.message()), null)
        } catch (e: Exception) {
            Timber.w(e)
            Resource.error(ISApiError(0, null, e.message), null)
        }
        emit(result)
    }
}
