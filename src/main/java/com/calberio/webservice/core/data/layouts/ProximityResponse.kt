/*
 * One proximity entry decoded by Gson; its modes are passed to every listed type.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

data class ProximityResponse(
    @SerializedName("category") val category: String? = null,
    @SerializedName("types") val types: List<String> = listOf(),
    @SerializedName("modes") val modes: List<String> = listOf()
)
