package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * The station's city is read from its address.
 */
data class RideSharingStationResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("address") val address: AddressResponse? = null
)
