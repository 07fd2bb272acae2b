package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * A transit pass given at registration: its provider's name and the pass number.
 */
data class TransitPass(
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: String
)
