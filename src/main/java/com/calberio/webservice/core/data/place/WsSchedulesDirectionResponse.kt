/*
 * Gson model for a direction with its schedule times. Here times is nullable, though it defaults
 * to empty.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

data class WsSchedulesDirectionResponse(
    @SerializedName("direction")
    val direction: WsDirectionResponse? = null,
    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse>? = emptyList()
)
