package com.calberio.authentication.webservice.data.response

import com.google.gson.annotations.SerializedName
import com.calberio.model.authentication.data.RegisterUser

/**
 * The profile the social network knows, used to prefill the registration.
 */
data class SocialLoginResponse(
    @SerializedName("email") val email: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null
)

/**
 * The password is the one the user typed, since the response never carries one. Missing names
 * become empty; a missing email throws NullPointerException.
 */
fun SocialLoginResponse.toRegisterUser(password: String) = RegisterUser(
    lastName = lastName.orEmpty(),
    firstName = firstName.orEmpty(),
    email = email!!,
    password = password,
    phone = phone,
    birthDate = birthDate
)
