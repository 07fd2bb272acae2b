/*
 * Holds a postal address change as a Gson-mapped request body, one JSON key per field.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class ChangeAddressRequest(
    @SerializedName("address") val address: String?,
    @SerializedName("addressDetail") val addressDetail: String? = null,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String? = null
)
