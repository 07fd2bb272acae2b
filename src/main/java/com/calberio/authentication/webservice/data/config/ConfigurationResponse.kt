/*
 * Gson-mapped configuration that holds the list of raw authentication options.
 */
package com.calberio.authentication.webservice.data.config

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("authOptions")
    val authOptions: List<AuthOptionResponse>? = emptyList()
) {
}
