package com.`is`.android.views.guiding

import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.Journey

/**
 * The journey to guide along, with its shape on the map. category and journeysId tell where it
 * was picked from, for tracking.
 */
data class GuidingJourney(
    val journey: Journey,
    val category: String?,
    val tripShape: TripShapeV2?,
    val journeysId: String?
) {
    constructor(journey: Journey, tripShape: TripShapeV2) : this(journey, null, tripShape, null)
}
