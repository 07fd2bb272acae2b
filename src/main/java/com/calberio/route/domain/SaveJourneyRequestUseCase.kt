/*
 * Stores a journey request in the repository as the last request, and returns whatever
 * saveLastRequest returns.
 */
package com.calberio.route.domain

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository

class SaveJourneyRequestUseCase(private val repository: JourneyRepository) {
    operator fun invoke(request: JourneyRequest) = repository.saveLastRequest(request)
}
