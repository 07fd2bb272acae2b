package com.`is`.android.geovelo.data.itinerary.model

/**
 * A bike itinerary: its id and the points of each of its sections, as [latitude, longitude].
 */
data class ItineraryResponse(
    val id: String?,
    val sections: List<List<List<Double>>>?
)
