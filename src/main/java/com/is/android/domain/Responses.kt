package com.`is`.android.domain

import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.aroundme.Proximity
import com.`is`.android.domain.network.location.Destination
import com.`is`.android.domain.network.location.line.Line

/**
 * Stop areas around a position, nearest first.
 */
data class ProximitiesResponse(
    @SerializedName("proximities") val proximities: List<Proximity> = emptyList(),
) {
    /**
     * With includeEmpty false, proximities without a stop area are left out.
     */
    fun getProximities(includeEmpty: Boolean): List<Proximity> =
        if (includeEmpty) proximities else proximities.filter { it.stopArea != null }
}

/**
 * Destinations served by the network's lines.
 */
data class DestinationsResponse(
    @SerializedName("destinations") val destinations: List<Destination> = emptyList(),
)

/**
 * Lines, for instance those with vehicles running in real time.
 */
data class LinesResponse(
    @SerializedName("lines") val lines: List<Line> = emptyList(),
)

/**
 * Answer to a ride-sharing ad creation or change: the id of the ad.
 */
data class CreateAdResponse(
    @SerializedName("id") val id: String? = null,
)
