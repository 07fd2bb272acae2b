package com.`is`.android.data.journey

import com.calberio.sdk.result.Result
import com.`is`.android.domain.trip.results.Journey
import java.io.IOException

/**
 * The saved road-map journeys of the home, checked again against the road traffic.
 */
class JourneyRepository(private val dataSource: JourneyRemoteDataSource) {

    suspend fun getJourneyTrafficAlerting(journey: Journey): Result<Boolean> {
        val id = journey.id ?: return Result.Error(IOException("The journey has no id"))
        return dataSource.getJourneyTrafficAlerting(id)
    }
}
