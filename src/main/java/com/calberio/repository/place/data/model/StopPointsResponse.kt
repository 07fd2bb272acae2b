package com.calberio.repository.place.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.StopPointResponse

/**
 * The JSON field must be named "stopPoints"; an absent array leaves the list empty.
 */
data class StopPointsResponse(
    @SerializedName("stopPoints")
    val stopPoints: List<StopPointResponse> = emptyList(),
)
