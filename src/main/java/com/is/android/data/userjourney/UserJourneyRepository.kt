/*
 * Forwards each call to UserJourneyDataSource as it is, adding no caching or mapping, so its
 * results and error texts are the data source's own.
 */
package com.`is`.android.data.userjourney

import com.calberio.sdk.result.Result
import com.`is`.android.data.userjourney.model.UserJourneyLiveResponse
import com.`is`.android.data.userjourney.model.UserJourneyResponse

class UserJourneyRepository(private val userJourneyDataSource: UserJourneyDataSource) {

    /**
     * A change to how journeys are requested belongs in UserJourneyDataSource; these methods only
     * pass through.
     */
    suspend fun getTodUserJourneys(): Result<List<UserJourneyResponse>> =
        userJourneyDataSource.getTodUserJourneys()

    suspend fun getUserJourney(userJourneyId: String): Result<UserJourneyResponse> =
        userJourneyDataSource.getUserJourney(userJourneyId)

    suspend fun fetchUserJourneyLive(userJourneyId: String): Result<UserJourneyLiveResponse> =
        userJourneyDataSource.fetchUserJourneyLive(userJourneyId)
}
