package com.`is`.android.domain.trip

/**
 * Whether the fare of a journey could be computed for all of it, part of it or none of it.
 */
enum class FareAvailability {
    YES,
    PARTIAL,
    NO,
}
