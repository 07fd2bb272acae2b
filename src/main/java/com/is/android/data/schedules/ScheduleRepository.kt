package com.`is`.android.data.schedules

import com.calberio.sdk.result.Result
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

class ScheduleRepository(private val scheduleRemoteDataSource: ScheduleRemoteDataSource) {

    /**
     * The directions of the line; with stopPoints, each with the stop points it serves.
     */
    suspend fun getStopPointDirections(lineId: String, stopPoints: Boolean): Result<List<ScheduleDirection>> =
        scheduleRemoteDataSource.getStopPointDirections(lineId, stopPoints)

    /**
     * The flights of the day at an airport of the network.
     */
    suspend fun getFlightSchedule(airportId: String): Result<FlightSchedule> =
        scheduleRemoteDataSource.getFlightSchedule(airportId)
}
