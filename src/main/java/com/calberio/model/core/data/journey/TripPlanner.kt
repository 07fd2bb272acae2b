package com.calberio.model.core.data.journey

/** The user's trip search preferences; the defaults apply until the user sets them. */
data class TripPlanner(
    val bikeProfile: Profile = Profile.NORMAL,
    val walkProfile: Profile = Profile.NORMAL,
    val excludedModes: List<String> = emptyList(),
    val showAccessibility: Boolean = false,
    val wheelchairAccessible: Boolean = false,
)
