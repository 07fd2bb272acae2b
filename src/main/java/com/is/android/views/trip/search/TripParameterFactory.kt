package com.`is`.android.views.trip.search

import com.`is`.android.Contents
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.trip.TripParameter
import java.util.Date

/**
 * Builds the trip parameter of a search started from elsewhere in the app, leaving now, and makes
 * it the current one (Contents.tripParameters).
 */
class TripParameterFactory {

    fun buildTripParameterFroTo(from: POI?, to: POI?, type: TripParameter.TripType): TripParameter =
        store(TripParameter().apply {
            this.from = from
            this.to = to
            this.type = type
            departureTime = Date()
        })

    /**
     * A trip from the user's position (no origin) to destination.
     */
    fun buildTripParameterWithDestination(destination: POI?, type: TripParameter.TripType): TripParameter =
        buildTripParameterFroTo(null, destination, type)

    private fun store(tripParameter: TripParameter): TripParameter {
        Contents.get().setTripParameters(tripParameter)
        return tripParameter
    }
}
