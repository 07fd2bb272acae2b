/*
 * Parses a journeys JSON string with Gson, then initialises the view model with the response, a
 * type derived from the chosen journey, and its index.
 */
package com.`is`.android.views.roadmapv2

import com.google.gson.Gson
import com.`is`.android.domain.JourneysReponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RoadMapViewModel.loadJourney(
    journeys: String,
    pJourneyType: String,
    pJourneyIndex: Int
) {
    val journeysReponse = Gson().fromJson(journeys, JourneysReponse::class.java)
    journeyCategory = pJourneyType
    // Parsing stays on the caller's dispatcher; only init runs on the main thread.
    withContext(Dispatchers.Main) {
        init(
            journeysReponse,
            getJourneyTypeFromJourney(
                pJourneyType,
                journeysReponse?.journeys?.get(pJourneyIndex)
            ),
            pJourneyIndex
        )
    }
}
