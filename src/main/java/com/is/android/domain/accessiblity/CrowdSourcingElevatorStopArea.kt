package com.`is`.android.domain.accessiblity

import com.google.gson.annotations.SerializedName

/**
 * The stop area whose elevators are listed.
 */
data class CrowdSourcingElevatorStopArea(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
)
