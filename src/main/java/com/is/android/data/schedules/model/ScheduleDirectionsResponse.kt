package com.`is`.android.data.schedules.model

import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

/**
 * The directions of a line, with their stop points when asked for.
 */
data class ScheduleDirectionsResponse(val directions: List<ScheduleDirection>?)
