package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Place
import java.util.Date

/**
 * Journeys found between two stop points; the dates are where the previous and next pages of
 * results start.
 */
data class JourneysContainer(
    val id: String,
    val nextStartDate: Date?,
    val previousArrivalDate: Date?,
    val from: Place.StopPoint,
    val to: Place.StopPoint,
    val journeys: List<Journey>,
)
