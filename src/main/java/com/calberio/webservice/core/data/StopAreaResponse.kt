package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * modes lists the transport modes serving the stop area.
 */
data class StopAreaResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("modes") val modes: List<String> = emptyList()
)
