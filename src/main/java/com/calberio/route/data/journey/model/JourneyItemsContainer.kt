/*
 * Bundles journey items, their section errors and set metadata into one result value.
 */
package com.calberio.route.data.journey.model

data class JourneyItemsContainer(
    val journeyItems: List<JourneyItem>,
    val sectionErrors: List<JourneyItem.Result.JourneyError>,
    val metadata: JourneySetMetadata,
)
