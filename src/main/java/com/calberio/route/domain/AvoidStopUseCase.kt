package com.calberio.route.domain

import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.repository.journey.data.JourneyRepository

/**
 * Stores the stop so that the next trip searches avoid it.
 */
class AvoidStopUseCase(private val repository: JourneyRepository) {
    operator fun invoke(avoidStop: AvoidStop) = repository.avoidStop(avoidStop)
}
