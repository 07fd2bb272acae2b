/*
 * Fetches line directions and airport flight schedules for the current network, wrapping each call
 * in requestResult so that failures come back as Result.Error instead of exceptions.
 */
package com.`is`.android.data.schedules

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

class ScheduleRemoteDataSource(
    private val defaultTripsApi: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * The map step turns a null directions list into an empty one, so a success never holds null.
     */
    suspend fun getStopPointDirections(lineId: String, stopPoints: Boolean): Result<List<ScheduleDirection>> =
        requestResult("Error loading the directions of line $lineId") {
            // The network id is read on each call, so a network change applies to the next
            // request.
            defaultTripsApi.getStopPointDirections(appNetworkManager.id, lineId, stopPoints)
        }.map { it.directions.orEmpty() }

    suspend fun getFlightSchedule(airportId: String): Result<FlightSchedule> =
        requestResult("Error loading the flights of airport $airportId") {
            defaultTripsApi.getFlightSchedule(appNetworkManager.id, airportId)
        }
}
