package com.`is`.android.domain.trip

/**
 * Whether the user's subscription covers all, part or none of a journey.
 */
enum class FareSubscriptionCoverage {
    YES,
    PARTIAL,
    NO,
}
