package com.`is`.android.data.userjourney.model

/**
 * State of an on-demand trip while it is followed live.
 */
enum class LiveStatus {
    WAITING,
    VEHICLE_INCOMING,
    IN_PROGRESS,
    DONE
}
