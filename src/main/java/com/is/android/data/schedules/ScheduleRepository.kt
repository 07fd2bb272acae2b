package com.`is`.android.data.schedules

import com.calberio.sdk.result.Result
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

class ScheduleRepository(private val scheduleRemoteDataSource: ScheduleRemoteDataSource) {

    /**
     * The directions of the line; with stopPoints, each with the stop points it serves.
     */
    suspend fun getStopPointDirections(lineId: String, stopPoints: Boolean): Result<List<ScheduleDirection>> =
        scheduleRemoteDataSource.getStopPointDirections(lineId, stopPoints)
}
