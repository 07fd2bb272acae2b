/*
 * Gson shape of a park-and-ride entry: name, city and position, each nullable so a partial payload
 * still parses.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

data class ParkAndRideResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null
)
