package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.journey.JourneyRepository
import com.`is`.android.domain.favorites.journey.FavoriteJourney

/**
 * Whether the road traffic on a saved car journey calls for an alert; false when it could not be
 * checked.
 */
data class GetFavoriteJourneyTrafficAlertingUseCase(private val repository: JourneyRepository) {

    suspend operator fun invoke(favoriteJourney: FavoriteJourney): Boolean {
        val journey = favoriteJourney.journey ?: return false
        return when (val result = repository.getJourneyTrafficAlerting(journey)) {
            is Result.Success -> result.data
            is Result.Error -> false.also { Timber.w(result.exception) }
        }
    }
}
