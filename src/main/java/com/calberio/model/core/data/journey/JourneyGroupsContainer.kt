/*
 * Holds a trip search result: its groups plus the errors for the whole request.
 */
package com.calberio.model.core.data.journey

data class JourneyGroupsContainer(
    val groups: List<JourneyGroup>,
    val errors: List<JourneyError>,
)
