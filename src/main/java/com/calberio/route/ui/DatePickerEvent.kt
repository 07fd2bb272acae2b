package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import java.util.Date

/**
 * Asks the screen to open the date and time picker for a departure or an arrival, with the latest
 * date the network allows, if any.
 */
data class DatePickerEvent(
    val routeDateType: JourneyRequest.RouteDateType,
    val maximumDate: Date?,
)
