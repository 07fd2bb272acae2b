package com.`is`.android.data.journey

import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest
import com.`is`.android.data.remote.requestResult
import com.`is`.android.domain.JourneysReponse
import retrofit2.awaitResponse

class JourneyRemoteDataSource(private val instantCoreService: InstantCoreService) {

    suspend fun getJourneys(request: JourneysParametersRequest): Result<JourneysReponse> =
        requestResult("Error loading journeys") {
            instantCoreService.getJourneys(request).awaitResponse()
        }
}
