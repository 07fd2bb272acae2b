package com.calberio.model.core.data.journey

/** The journeys of one result tab; [group] is the tab name. */
data class JourneyGroup(
    val group: String,
    val display: Boolean,
    val journeys: JourneysContainer,
    val errors: List<JourneyError>,
)
