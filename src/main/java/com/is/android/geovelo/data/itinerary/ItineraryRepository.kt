/*
 * Runs a bike itinerary search through ItineraryService and keeps the result in memory: the id,
 * the search parameters and each section's points, converted from lists to pairs. A new search
 * first clears the previous result, so after a failure the getters report no itinerary. The
 * guidance reads the id, parameters and sections from here when it starts.
 */
package com.`is`.android.geovelo.data.itinerary

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.geovelo.data.itinerary.model.ItineraryParams
import com.`is`.android.geovelo.data.itinerary.remote.ItineraryService
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Searches bike itineraries and keeps the last one found, which the guidance follows.
 */
class ItineraryRepository(
    private val service: ItineraryService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * The last itinerary found and the search that gave it.
     */
    var currentItineraryId: String? = null
        private set
    var currentParams: ItineraryParams? = null
        private set
    private var currentSections: List<List<Pair<Double, Double>>> = emptyList()

    /**
     * The id of the itinerary found; on failure the previous itinerary is dropped.
     */
    suspend fun searchItinerary(params: ItineraryParams): Result<String> {
        // Cleared before the call, so a failing or throwing search leaves no stale itinerary
        // behind.
        currentItineraryId = null
        currentParams = null
        currentSections = emptyList()
        return try {
            val response = service.searchItinerary(
                networkId = appNetworkManager.id,
                from = params.startPoint.asQueryPoint(),
                to = params.endPoint.asQueryPoint(),
                departureTime = params.startTime?.asQueryTime(),
                arrivalTime = params.endTime?.asQueryTime(),
                profile = params.profile.name,
                bikeType = params.bikeType.name,
                criterion = params.criterion
            )
            val itinerary = response.body()
            val id = itinerary?.id
            // Success needs both a 2xx status and a non-empty id; a 200 answer without an id
            // counts as a failure.
            if (response.isSuccessful && !id.isNullOrEmpty()) {
                currentItineraryId = id
                currentParams = params
                // Points with fewer than two numbers are dropped, and extra numbers are ignored:
                // [45.1, 5.7, 210.0] becomes (45.1, 5.7).
                currentSections = itinerary.sections.orEmpty().map { section ->
                    section.filter { it.size >= 2 }.map { Pair(it[0], it[1]) }
                }
                Result.Success(id)
            } else {
                // The HTTP code is passed on, which a thrown exception below does not carry.
                Result.Error(IOException("No bike itinerary ${response.code()} ${response.message()}"), response.code())
            }
        } catch (e: Exception) {
            Timber.w(e)
            Result.Error(e)
        }
    }

    /**
     * The points of each section of the current itinerary, empty when there is none.
     */
    fun getItineraryPoints(): List<List<Pair<Double, Double>>> = currentSections

    private fun Pair<Double, Double>.asQueryPoint() = "$first,$second"

    /**
     * A fresh formatter per call avoids sharing SimpleDateFormat across threads. The Z pattern
     * writes the offset without a colon, as in +0200.
     */
    private fun Date.asQueryTime() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(this)
}
