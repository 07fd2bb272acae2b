/*
 * One route-result tab decoded by Gson: its tab name and mode names.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

data class LayoutTabModesResponse(
    @SerializedName("tabName") val tabName: String? = null,
    @SerializedName("modes") val modes: List<String> = listOf()
)
