package com.`is`.android.domain.accessiblity

import com.google.gson.annotations.SerializedName

/**
 * An elevator of a stop area and its state ("AVAILABLE", "PERTURBATION", "NOT_AVAILABLE",
 * "CONSTRUCTION", ...). stateEndPrevision is the expected end of a disrupted state (ISO 8601).
 */
data class CrowdSourcingElevator(
    @SerializedName("id") val id: String? = null,
    @SerializedName("situation") val situation: String? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("stateEndPrevision") val stateEndPrevision: String? = null,
    @SerializedName("crowdsourcing") val crowdsourcing: Crowdsourcing? = null,
) {
    fun hasDirection(): Boolean = !direction.isNullOrEmpty()

    /**
     * What users may report for this elevator, and how many reports were made.
     */
    data class Crowdsourcing(
        @SerializedName("actions") val actions: List<String>? = null,
        @SerializedName("nbOfUpdates") val nbOfUpdates: Int? = null,
    )
}
