/*
 * Describes the body of a trip search as nested Gson data classes. The endpoints, via points,
 * speeds, car and park choices and excluded lines or stops each have a small class, and the
 * top-level request holds them as optional members. Each @SerializedName fixes the JSON key, so
 * renaming a Kotlin property does not change what is sent.
 */
package com.calberio.webservice.route.data

import com.google.gson.annotations.SerializedName

/**
 * Body of a trip search. Null fields are left out by Gson, so the server applies its defaults
 * for them. Dates are ISO 8601 strings; departureAt and arrivalBy are never both set.
 */
data class JourneyRequest(
    @SerializedName("accessible") val accessible: Boolean = false,
    @SerializedName("bike") val bike: Bike? = null,
    @SerializedName("criterion") val criterion: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("from") val from: From? = null,
    @SerializedName("to") val to: To? = null,
    @SerializedName("departureAt") val departureAt: String? = null,
    @SerializedName("arrivalBy") val arrivalBy: String? = null,
    @SerializedName("excludedModes") val excludedModes: List<String>? = null,
    @SerializedName("excludedOperators") val excludedOperators: List<String>? = null,
    @SerializedName("viaList") val viaList: List<Via>? = null,
    @SerializedName("walk") val walk: Walk? = null,
    @SerializedName("car") val car: Car? = null,
    @SerializedName("park") val park: ParkParameters? = null,
    @SerializedName("useScholarLines") val useScholarLines: Boolean = false,
    @SerializedName("evictLines") val evictLines: List<EvictLine> = emptyList(),
    @SerializedName("evictStops") val evictStops: List<EvictStop> = emptyList(),
    @SerializedName("avoidDisruption") val avoidDisruption: Boolean = false
) {
    /**
     * The origin; unlike most members of the request, id and both coordinates are required, so a
     * From cannot be built without a position.
     */
    data class From(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
    )

    /**
     * The destination, with the same required fields as From; being a separate type, it cannot be
     * passed where From is expected.
     */
    data class To(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
    )

    /**
     * duration is how long to stay at the via, in minutes.
     */
    data class Via(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("duration") val duration: Int? = null
    )

    /**
     * speed is sent as a string and is not checked here.
     */
    data class Bike(
        @SerializedName("speed") val speed: String
    )

    /**
     * speed is a string as in Bike; maxDistance is optional.
     */
    data class Walk(
        @SerializedName("speed") val speed: String,
        @SerializedName("maxDistance") val maxDistance: Int? = null
    )

    /**
     * avoidTolls has no default, so the caller must choose it whenever car is set.
     */
    data class Car(
        @SerializedName("avoidTolls") val avoidTolls: Boolean
    )

    /**
     * parkPoi, when set, is the car park to drive to.
     */
    data class ParkParameters(
        @SerializedName("leaveCarAtPark") val leaveCarAtPark: Boolean,
        @SerializedName("parkPoi") val parkPoi: Park? = null
    ) {
        /**
         * Only the car park's id is sent, not its name or position.
         */
        data class Park(
            @SerializedName("id") val id: String
        )
    }

    /**
     * An excluded line with its id, name and mode; because evictLines defaults to an empty list
     * rather than null, Gson sends an empty JSON array when none is excluded.
     */
    data class EvictLine(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("mode") val mode: String
    )

    /**
     * An excluded stop, sent by id only.
     */
    data class EvictStop(
        @SerializedName("id") val id: String
    )
}
