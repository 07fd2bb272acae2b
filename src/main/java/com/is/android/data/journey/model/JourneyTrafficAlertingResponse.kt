package com.`is`.android.data.journey.model

/**
 * Whether the road traffic on a car journey is bad enough to warn the user.
 */
data class JourneyTrafficAlertingResponse(val alerting: Boolean)
