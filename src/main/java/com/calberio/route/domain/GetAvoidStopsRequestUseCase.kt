package com.calberio.route.domain

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository

/**
 * The avoided stops, as the request sends them.
 */
class GetAvoidStopsRequestUseCase(private val repository: JourneyRepository) {
    operator fun invoke(): List<JourneyRequest.EvictStop> =
        repository.getAvoidedStops().map { JourneyRequest.EvictStop(id = it.id) }
}
