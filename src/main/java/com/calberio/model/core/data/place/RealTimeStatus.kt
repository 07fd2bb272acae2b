package com.calberio.model.core.data.place

/**
 * How a departure time is known: live, from the timetable, as an information text, or as the end
 * of service.
 */
enum class RealTimeStatus {
    REALTIME,
    THEORETIC,
    DISPLAYINFO,
    ENDOFSERVICE;

    companion object {
        /** Null for a null or unknown server value. */
        fun tryFrom(value: String?): RealTimeStatus? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
