package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * What a LinkProvider action needs to run the provider's account-linking flow.
 */
data class LinkParameters(
    @SerializedName("authUrl")
    val authUrl: String? = null,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("authFlow")
    val authFlow: String? = null,
    @SerializedName("authScheme")
    val authScheme: String? = null
)
