package com.calberio.repository.journey.data.model

/**
 * What the road map needs to show one result: the JSON of its result group (journeys of every
 * group flattened), the journey's index in it and the result tab it came from.
 */
data class RoadmapJourneyItem(
    val journeyResult: String,
    val journeyIndex: Int,
    val type: String,
)
