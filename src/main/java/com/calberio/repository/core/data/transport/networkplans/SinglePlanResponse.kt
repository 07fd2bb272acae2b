/*
 * Gson maps one plan entry onto this class; every field is nullable and defaults to null, so
 * absent keys stay null.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.google.gson.annotations.SerializedName

data class SinglePlanResponse(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("size")
    val sizeInMb: Double? = null,
)
