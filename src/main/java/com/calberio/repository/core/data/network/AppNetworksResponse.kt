package com.calberio.repository.core.data.network

import com.google.gson.annotations.SerializedName

/**
 * Answer of GetNetwork: the networks matching the requested key.
 */
data class AppNetworksResponse(
    @SerializedName("networks") val networks: List<AppNetworkResponse> = emptyList(),
)
