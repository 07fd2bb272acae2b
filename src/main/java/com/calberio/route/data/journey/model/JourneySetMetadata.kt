/*
 * Holds two optional dates for a journey set; either may be null.
 */
package com.calberio.route.data.journey.model

import java.util.Date

data class JourneySetMetadata(
    val previousArrivalDate: Date?,
    val nextStartDate: Date?
)
