package com.calberio.route.domain

import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.model.RoadmapJourneyItem

/**
 * The road map of a journey of the last search of that tab, or null when it is no longer known.
 */
class StartRoadMapUseCase(private val repository: JourneyRepository) {
    operator fun invoke(journeyType: String, id: String): RoadmapJourneyItem? =
        repository.startRoadMapWithJourneyItem(journeyType, id)
}
