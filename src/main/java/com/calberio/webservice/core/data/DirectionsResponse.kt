/*
 * Holds every direction the server returns for a line.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class DirectionsResponse(
    @SerializedName("directions") val directions: List<DirectionResponse> = emptyList()
)
