/*
 * Copies each avoided line from the journey repository into an EvictLine with the same id, name
 * and mode, keeping their order.
 */
package com.calberio.route.domain

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository

/**
 * The avoided lines, as the request sends them.
 */
class GetAvoidLinesRequestUseCase(private val repository: JourneyRepository) {
    operator fun invoke(): List<JourneyRequest.EvictLine> =
        repository.getAvoidLines().map { JourneyRequest.EvictLine(id = it.id, name = it.name, mode = it.mode) }
}
