package com.calberio.webservice.core.data.configuration

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.configuration.Configuration

/**
 * Transporter configuration entity for network response.
 */
data class ConfigurationResponse(
    @SerializedName("authorizationUrl")
    val authorizationUrl: String? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("grantType")
    val grantType: String? = null,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null
)

/**
 * Transporter configuration business model mapper from network response.
 */
fun ConfigurationResponse.toConfigurationModel() = Configuration(
    authorizationUrl = this.authorizationUrl!!,
    clientId = this.clientId!!,
    grantType = this.grantType!!,
    redirectUrl = this.redirectUrl!!
)
