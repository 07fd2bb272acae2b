package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * A disruption and the lines it affects. Dates stay as the server sends them.
 */
data class DisruptionResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("issued") val issued: String? = null,
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("startValidity") val startValidity: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList()
)
