/*
 * Loads the logged-in user's ride-sharing trips for the current network and wraps the outcome in a
 * Result. Without a user, or with a user lacking an id, it returns an error at once and makes no
 * request.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.domain.user.datasource.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

/**
 * The ride-sharing trips of the logged-in user.
 */
class GetRideSharingUserJourneysUseCase : KoinComponent {

    private val appNetworkManager: AppNetworkManager by inject()
    private val userManager: UserManager by inject()

    suspend operator fun invoke(): Result<List<UserJourney>> {
        val userId = userManager.getUser()?.id ?: return Result.Error(IllegalStateException("User not logged"))
        return try {
            val response = RideSharingServiceProvider.service.getUserJourneys(appNetworkManager.id, userId)
            if (response.isSuccessful) {
                // A 2xx reply without a body gives an empty list rather than an error.
                Result.Success(response.body().orEmpty())
            } else {
                // Keeps the HTTP code and error body text alongside the exception.
                Result.Error(
                    IOException("Error loading the ride-sharing trips ${response.code()} ${response.message()}"),
                    response.code(),
                    response.errorBody()?.string()
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
