package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Poi
import java.io.Serializable
import java.util.Date

/**
 * A trip search: the places, the date and the user's travel settings. Kept in the saved state, so
 * it is Serializable.
 */
data class JourneyRequest(
    val from: From? = null,
    val to: To? = null,
    val viaList: List<Via> = emptyList(),
    val dateTime: RouteDateType = RouteDateType.Now,
    val accessible: Boolean = false,
    val bike: Bike? = null,
    val criterion: String? = null,
    val excludedModes: List<String> = emptyList(),
    val excludedOperators: List<String> = emptyList(),
    val walk: Walk? = null,
    val car: Car? = null,
    val park: ParkParameters? = null,
    val useScholarLines: Boolean = false,
    val evictLines: List<EvictLine> = emptyList(),
    val evictStops: List<EvictStop> = emptyList(),
    val avoidDisruption: Boolean = false,
) : Serializable {

    data class From(val poi: Poi) : Serializable

    data class To(val poi: Poi) : Serializable

    /** A place to go through, and how long to stay there, in minutes. */
    data class Via(val poi: Poi, val duration: Int? = null) : Serializable

    sealed class RouteDateType : Serializable {
        object Now : RouteDateType()

        /** A date chosen by the user; the date picker updates it in place. */
        sealed class Timed(var date: Date) : RouteDateType()

        class DepartureAt(date: Date) : Timed(date)

        class ArrivalBy(date: Date) : Timed(date)
    }

    data class Bike(val speed: String) : Serializable

    data class Walk(val speed: String, val maxDistance: Int? = null) : Serializable

    data class Car(val avoidTolls: Boolean) : Serializable

    data class ParkParameters(val leaveCarAtPark: Boolean, val parkPoiId: String? = null) : Serializable

    data class EvictLine(val id: String, val name: String, val mode: String) : Serializable

    data class EvictStop(val id: String) : Serializable
}
