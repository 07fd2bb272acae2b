/*
 * Asks the ride-sharing service for the journeys between two places for one ad, in the current
 * network. Exceptions from the call or from reading the error body become Result.Error rather than
 * being thrown.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.domain.JourneysReponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

/**
 * The journeys going from one place to the other with a ride-sharing ad.
 */
class GetRideSharingUserJourneyUseCase : KoinComponent {

    private val appNetworkManager: AppNetworkManager by inject()

    suspend operator fun invoke(ridesharingAdId: String, placeFromId: String, placeToId: String): Result<JourneysReponse> =
        try {
            val response = RideSharingServiceProvider.service.getAdJourneys(
                appNetworkManager.id, ridesharingAdId, placeFromId, placeToId
            )
            val body = response.body()
            // A 2xx reply without a body also becomes an error, carrying its HTTP code, whereas
            // the list loaders turn it into an empty list.
            if (response.isSuccessful && body != null) {
                Result.Success(body)
            } else {
                Result.Error(
                    IOException("Error loading the ride-sharing journeys ${response.code()} ${response.message()}"),
                    response.code(),
                    response.errorBody()?.string()
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
}
