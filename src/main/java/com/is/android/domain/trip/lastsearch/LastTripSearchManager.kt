package com.`is`.android.domain.trip.lastsearch

import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.trip.TripParameter

/**
 * The last trip search results of each journey type, kept in memory so a road map can be shown
 * again without searching. Results are given back only for the trip parameter they were found
 * with.
 */
class LastTripSearchManager {

    private val lastTrips = mutableMapOf<Int, Pair<TripParameter?, JourneysReponse>>()

    @Synchronized
    fun saveLastTrip(journeyType: Int, tripParameter: TripParameter?, journeys: JourneysReponse) {
        lastTrips[journeyType] = tripParameter to journeys
    }

    @Synchronized
    fun getLastTrip(journeyType: Int, tripParameter: TripParameter?): JourneysReponse? =
        lastTrips[journeyType]?.takeIf { it.first === tripParameter }?.second

    @Synchronized
    fun clear() {
        lastTrips.clear()
    }
}
