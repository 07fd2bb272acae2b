/*
 * Models an airport's flight board: both lists default to empty when not given, and the fields of
 * each flight are nullable.
 */
package com.`is`.android.data.schedules.model

/**
 * The flights of an airport: arrivals with their origin, departures with their destination.
 */
data class FlightSchedule(
    val arrivals: List<Arrival> = emptyList(),
    val departures: List<Departure> = emptyList()
) {
    /**
     * Date-times are kept as unparsed strings.
     */
    data class Arrival(
        val flight: Flight?,
        val origin: Label?,
        val company: String?,
        val arrivalDateTime: String?,
        val boardingStatus: BoardingStatus?
    )

    data class Departure(
        val flight: Flight?,
        val destination: Label?,
        val company: String?,
        val departureDateTime: String?,
        val boardingStatus: BoardingStatus?
    )

    data class Flight(val id: String?)

    data class Label(val label: String?)

    /**
     * The status of a flight is one of these six constants or null.
     */
    enum class BoardingStatus {
        ON_TIME,
        DELAYED,
        BOARDING,
        DEPARTED,
        LANDED,
        CANCELLED
    }
}
