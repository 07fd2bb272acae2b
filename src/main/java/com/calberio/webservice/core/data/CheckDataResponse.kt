/*
 * Gson maps the JSON keys timestamp and data onto these two fields.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class CheckDataResponse(
    @SerializedName(value = "timestamp")
    val timestamp: String,
    @SerializedName(value = "data")
    val data: List<DataResponse>
)
