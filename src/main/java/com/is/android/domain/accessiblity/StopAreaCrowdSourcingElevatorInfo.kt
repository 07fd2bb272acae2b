package com.`is`.android.domain.accessiblity

import com.google.gson.annotations.SerializedName

/**
 * Elevators of one stop area, the last update of their states, the stop area's wheelchair boarding
 * ("YES", "WITH_ASSISTANCE", "WITH_RESERVATION", ...) and how to book assistance.
 */
data class StopAreaCrowdSourcingElevatorInfo(
    @SerializedName("stopArea") val stopArea: CrowdSourcingElevatorStopArea? = null,
    @SerializedName("lastUpdate") val lastUpdate: String? = null,
    @SerializedName("wheelchairBoarding") val wheelchairBoarding: String? = null,
    @SerializedName("booking") val booking: Booking? = null,
    @SerializedName("elevators") val elevators: List<CrowdSourcingElevator> = emptyList(),
) {
    fun hasBookingInfo(): Boolean = booking != null && (!booking.label.isNullOrEmpty() || !booking.desc.isNullOrEmpty())

    data class Booking(
        @SerializedName("label") val label: String? = null,
        @SerializedName("desc") val desc: String? = null,
    )
}
