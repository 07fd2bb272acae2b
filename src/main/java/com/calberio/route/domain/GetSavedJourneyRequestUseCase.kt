package com.calberio.route.domain

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result

/**
 * The last searched request, or an error when nothing was searched yet.
 */
class GetSavedJourneyRequestUseCase(private val repository: JourneyRepository) {
    operator fun invoke(): Result<JourneyRequest> =
        repository.getLastRequest()?.let { Result.Success(it) }
            ?: Result.Error(NoDataException("No journey request saved"))
}
