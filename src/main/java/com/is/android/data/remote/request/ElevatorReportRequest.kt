package com.`is`.android.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * state is the crowdsourcing action the user reports ("AVAILABLE", "NOT_AVAILABLE"...).
 */
data class ElevatorReportRequest(
    @SerializedName("state") val state: String
)
