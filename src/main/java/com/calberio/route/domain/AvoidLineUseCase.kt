package com.calberio.route.domain

import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.repository.journey.data.JourneyRepository

/**
 * Stores the line so that the next trip searches avoid it.
 */
class AvoidLineUseCase(private val repository: JourneyRepository) {
    operator fun invoke(avoidLine: AvoidLine) = repository.avoidLine(avoidLine)
}
