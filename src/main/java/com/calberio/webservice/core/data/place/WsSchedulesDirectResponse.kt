/*
 * Gson model linking one line to a single schedule time. Both fields may be null.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.LineResponse

data class WsSchedulesDirectResponse(
    @SerializedName("line")
    val line: LineResponse? = null,
    @SerializedName("time")
    val time: WsSchedulesTimeResponse? = null
)
