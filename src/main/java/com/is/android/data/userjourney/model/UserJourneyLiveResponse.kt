package com.`is`.android.data.userjourney.model

/**
 * Live state of a user journey: status is a LiveStatus name, vehicleStatus a VehicleStatus name,
 * arrivalHour the expected arrival of the vehicle and nextRefreshTime when to ask again, both ISO
 * 8601 times.
 */
data class UserJourneyLiveResponse(
    val status: String,
    val vehicleStatus: String,
    val arrivalHour: String,
    val nextRefreshTime: String?,
    val vehicle: Vehicle?
) {
    data class Vehicle(
        val model: String?,
        val color: String?,
        val licensePlate: String?,
        val driverName: String?
    )
}
