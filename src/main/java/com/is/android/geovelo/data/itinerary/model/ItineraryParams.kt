package com.`is`.android.geovelo.data.itinerary.model

import java.util.Date

/**
 * A bike itinerary search: from startPoint to endPoint (latitude, longitude), within the times of
 * the journey it guides, for a rider's profile and bike.
 */
data class ItineraryParams(
    val startPoint: Pair<Double, Double>,
    val endPoint: Pair<Double, Double>,
    val startTime: Date?,
    val endTime: Date?,
    val profile: BikeProfile,
    val bikeType: BikeType,
    val criterion: String
) {
    enum class BikeProfile {
        BEGINNER,
        MEDIAN,
        EXPERT
    }

    enum class BikeType {
        REGULAR,
        SHARED
    }
}
