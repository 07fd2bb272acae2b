package com.calberio.repository.core.data.transport.networkplans

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response from the network plans API.
 * This class is used to parse the JSON response from the API endpoint
 * that provides information about available network maps.
 *
 * @property code The code associated with the network plans.
 * @property name The name associated with the network plans.
 * @property maps A list of SinglePlanResponse objects, each representing a single map plan.
 */
data class NetworkPlanResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("maps") val maps: List<SinglePlanResponse> = emptyList(),
)
