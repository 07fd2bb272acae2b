package com.`is`.android.data.userjourney.model

/**
 * Where the vehicle of an on-demand trip stands against its planned arrival.
 */
enum class VehicleStatus {
    UNKNOWN,
    EARLY,
    ON_TIME,
    LATE,
    ARRIVED
}
