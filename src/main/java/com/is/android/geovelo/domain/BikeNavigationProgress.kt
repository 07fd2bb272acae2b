package com.`is`.android.geovelo.domain

/**
 * Where the rider is on the itinerary, in meters along it.
 */
data class BikeNavigationProgress(
    val distanceTraveled: Double,
    val distanceRemaining: Double
)
