package com.`is`.android.data.userjourney.model

/**
 * A user journey (an on-demand trip) with its status, such as "CANCELLED", and its departure
 * window, as ISO 8601 times.
 */
data class UserJourneyResponse(
    val id: String,
    val status: String?,
    val earliestDeparture: String?,
    val latestDeparture: String?
)
