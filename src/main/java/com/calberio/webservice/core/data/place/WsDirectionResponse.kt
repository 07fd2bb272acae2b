/*
 * Gson model pairing a direction value with its display text, both defaulting to null.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

data class WsDirectionResponse(
    @SerializedName("direction")
    val direction: String? = null,

    @SerializedName("display")
    val display: String? = null
)
