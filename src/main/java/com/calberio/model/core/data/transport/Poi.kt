package com.calberio.model.core.data.transport

/**
 * Journey legs that stop at a point of interest rather than use a mode.
 */
enum class Poi {
    KICKSCOOTERSTATION;

    companion object {
        /** Null for a null or unknown server value. */
        fun from(value: String?): Poi? = values().firstOrNull { it.name == value }
    }
}
