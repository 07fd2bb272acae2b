/*
 * Packs the guidance's arguments into ItineraryParams, runs the repository search and turns its
 * Result into a nullable id. The repository keeps what it found, so a non-null id also means the
 * guidance can start on that itinerary.
 */
package com.`is`.android.geovelo.domain

import com.calberio.sdk.result.getOrNull
import com.`is`.android.geovelo.data.itinerary.ItineraryRepository
import com.`is`.android.geovelo.data.itinerary.model.ItineraryParams
import java.util.Date

/**
 * Searches the bike itinerary to guide; its id, or null when none was found.
 */
class BikeGuidingSearchItineraryUseCase(private val repository: ItineraryRepository) {

    /**
     * Any failure, HTTP or thrown, collapses to null; the status code and the exception do not
     * reach the caller.
     */
    suspend operator fun invoke(
        endTime: Date?,
        startTime: Date?,
        startPoint: Pair<Double, Double>,
        endPoint: Pair<Double, Double>,
        guidingProfile: ItineraryParams.BikeProfile,
        bikeType: ItineraryParams.BikeType,
        geoveloCriterion: String
    ): String? = repository.searchItinerary(
        ItineraryParams(
            startPoint = startPoint,
            endPoint = endPoint,
            startTime = startTime,
            endTime = endTime,
            profile = guidingProfile,
            bikeType = bikeType,
            criterion = geoveloCriterion
        )
    ).getOrNull()
}
