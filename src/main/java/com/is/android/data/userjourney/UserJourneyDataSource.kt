/*
 * Loads user journeys from InstantCoreService, each request carrying the current network id read
 * from AppNetworkManager at call time. Each call goes through requestResult with its own error
 * text, which names the journey when one is asked for. UserJourneyRepository passes these results
 * on unchanged.
 */
package com.`is`.android.data.userjourney

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult
import com.`is`.android.data.userjourney.model.UserJourneyLiveResponse
import com.`is`.android.data.userjourney.model.UserJourneyResponse

class UserJourneyDataSource(
    private val instantCoreService: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * TOD is sent with the network id to select the journeys, and emptyList() is given as
     * emptyBody, which the two single-journey calls do not have.
     */
    suspend fun getTodUserJourneys(): Result<List<UserJourneyResponse>> =
        requestResult("Error loading on-demand user journeys", emptyBody = emptyList()) {
            instantCoreService.getUserJourneys(appNetworkManager.id, TOD)
        }

    suspend fun getUserJourney(userJourneyId: String): Result<UserJourneyResponse> =
        requestResult("Error loading user journey $userJourneyId") {
            instantCoreService.getUserJourney(appNetworkManager.id, userJourneyId)
        }

    suspend fun fetchUserJourneyLive(userJourneyId: String): Result<UserJourneyLiveResponse> =
        requestResult("Error loading live user journey $userJourneyId") {
            instantCoreService.getUserJourneyLive(appNetworkManager.id, userJourneyId)
        }

    private companion object {
        /**
         * The journey type string sent by getTodUserJourneys.
         */
        const val TOD = "TOD"
    }
}
