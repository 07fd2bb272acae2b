package com.`is`.android.data.journey

import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest
import com.`is`.android.domain.JourneysReponse

/**
 * Searches of the legacy journeys, as the saved road-map journeys of the home are searched again.
 */
class JourneyRepository(private val dataSource: JourneyRemoteDataSource) {

    suspend fun getJourneys(request: JourneysParametersRequest): Result<JourneysReponse> =
        dataSource.getJourneys(request)
}
