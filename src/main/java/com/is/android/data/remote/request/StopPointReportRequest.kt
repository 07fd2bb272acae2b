package com.`is`.android.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * The position of the stop point as the user placed it, with the lines the user was looking at.
 */
data class StopPointReportRequest(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("lineIds") val lineIds: List<String>
)
