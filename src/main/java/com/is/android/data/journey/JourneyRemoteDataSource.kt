/*
 * Asks whether the road traffic on a journey calls for an alert.
 */
package com.`is`.android.data.journey

import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult

class JourneyRemoteDataSource(private val instantCoreService: InstantCoreService) {

    suspend fun getJourneyTrafficAlerting(journeyId: String): Result<Boolean> =
        requestResult("Error loading the road traffic of journey $journeyId") {
            // The Result keeps only the alerting flag of the response.
            instantCoreService.getJourneyTrafficAlerting(journeyId)
        }.map { it.alerting }
}
