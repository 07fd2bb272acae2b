package com.calberio.repository.journey.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.place.RealTimeStatus
import java.util.Date

/**
 * One departure. departureWait is in minutes; info replaces the time when the server only has a
 * text (e.g. end of service); realTime holds a RealTimeStatus name.
 */
data class Schedule(
    @SerializedName("departureDateTime") val departureDateTime: Date? = null,
    @SerializedName("departureWait") val departureWait: Int? = null,
    @SerializedName("info") val info: String? = null,
    @SerializedName("vehicleName") val vehicleName: String? = null,
    @SerializedName("platformLane") val platformLane: String? = null,
    @SerializedName("realTime") val realTime: String? = null,
)

/**
 * Null for a missing or unknown status.
 */
fun Schedule.realTimeStatus(): RealTimeStatus? = RealTimeStatus.tryFrom(realTime)
