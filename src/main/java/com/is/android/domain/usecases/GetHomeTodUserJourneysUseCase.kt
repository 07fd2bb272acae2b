package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod

/**
 * The user's on-demand transport trips shown on the home screen; empty when they could not be
 * loaded.
 */
class GetHomeTodUserJourneysUseCase(private val repository: UserJourneyRepository) {

    suspend operator fun invoke(): List<UserJourneyTod> =
        when (val result = repository.getTodUserJourneys()) {
            is Result.Success -> result.data.map { UserJourneyTod(it) }
            is Result.Error -> emptyList<UserJourneyTod>().also { Timber.w(result.exception) }
        }
}
