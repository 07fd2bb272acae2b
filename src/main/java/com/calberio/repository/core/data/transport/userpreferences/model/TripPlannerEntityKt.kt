@file:JvmName("TripPlannerEntityKt")

package com.calberio.repository.core.data.transport.userpreferences.model

import com.calberio.model.core.data.journey.Profile
import com.calberio.model.core.data.journey.TripPlanner

/**
 * Throws IllegalArgumentException when a stored profile names no Profile.
 */
fun TripPlannerEntity.toTripPlannerModel() = TripPlanner(
    bikeProfile = Profile.valueOf(bikeProfile),
    walkProfile = Profile.valueOf(walkProfile),
    excludedModes = excludedModes,
    showAccessibility = showAccessibility,
    wheelchairAccessible = wheelchairAccessible,
)
