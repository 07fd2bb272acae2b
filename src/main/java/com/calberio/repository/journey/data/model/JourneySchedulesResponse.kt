package com.calberio.repository.journey.data.model

import com.google.gson.annotations.SerializedName

/**
 * Next departures of a public transport step. realTime tells whether any of them is live.
 */
data class JourneySchedulesResponse(
    @SerializedName("realTime") val realTime: Boolean? = null,
    @SerializedName("schedules") val schedules: List<Schedule>? = null,
)
