/*
 * Gson-mapped plan list response, with an optional key and items defaulting to an empty list.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.google.gson.annotations.SerializedName

data class NetworkPlanListResponse(
    @SerializedName("key") val key: String? = null,
    @SerializedName("items") val items: List<NetworkPlanResponse> = emptyList(),
)
