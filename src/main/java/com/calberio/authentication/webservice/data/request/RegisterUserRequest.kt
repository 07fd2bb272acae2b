package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * transitPasses and socialLogin are null, not empty, when the user gave none; Gson then leaves
 * them out of the body.
 */
data class RegisterUserRequest(
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("password") val password: String,
    @SerializedName("birthDate") val birthdate: String,
    @SerializedName("transitPasses") val transitPasses: List<TransitPass>?,
    @SerializedName("socialLogin") val socialLogin: SocialLogin?
)
