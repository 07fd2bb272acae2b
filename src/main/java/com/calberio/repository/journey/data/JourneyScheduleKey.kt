/*
 * Data class with eight nullable fields; its generated equals and hashCode compare every field,
 * nulls included, so keys match only when all fields do.
 */
package com.calberio.repository.journey.data

data class JourneyScheduleKey(
    val stopAreaId: String?,
    val stopPointId: String?,
    val toStopAreaId: String?,
    val toStopPointId: String?,
    val direction: String?,
    val lineId: String?,
    val destinationDisplay: String?,
    val startDateTime: String?
)
