/*
 * Gson model for a schedule destination: its id, display text, extra info and direction. Each
 * field defaults to null when absent.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

data class WsScheduleDestinationInfoResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("display")
    val display: String? = null,

    @SerializedName("info")
    val info: String? = null,

    @SerializedName("direction")
    val direction: String? = null
)
