package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * Sends the whole profile, so each field replaces the stored one.
 */
data class UpdateUserprofileRequest(
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("birthDate") val birthdate: String
)
