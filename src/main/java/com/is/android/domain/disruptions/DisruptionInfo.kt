package com.`is`.android.domain.disruptions

import com.google.gson.annotations.SerializedName

/**
 * The short form of a disruption attached to a line: enough to find the full disruption by id and
 * to pick its icon.
 */
data class DisruptionInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
)
