package com.`is`.android.domain.aroundme

import com.google.gson.annotations.SerializedName

/**
 * The stop point of a proximity, as listed around a position.
 */
class StopPointInfo {
    @SerializedName("id") var id: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("lat") var lat: Double? = null
    @SerializedName("lon") var lon: Double? = null
    @SerializedName("wheelchairBoarding") var wheelchairBoarding: String? = null
}
