package com.calberio.webservice.core.data.msp

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.network.AppNetwork

/**
 * The fleet a ride-hailing offer comes from, when it is not one of the network's operators.
 */
data class FleetInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("primaryColor") val primaryColor: String? = null,
    @SerializedName("gtuUrl") val gtuUrl: String? = null
)

/**
 * Throws NullPointerException when id or name is null.
 */
fun FleetInfoResponse.toOperatorModel() = AppNetwork.Operator(
    id = id!!,
    name = name!!,
    logoUrl = logoUrl,
    primaryColor = primaryColor,
    gtuUrl = gtuUrl
)
