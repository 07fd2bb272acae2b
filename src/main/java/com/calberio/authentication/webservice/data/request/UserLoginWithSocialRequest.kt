package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * The provider and its token travel in the path; the body holds only the password.
 */
data class UserLoginWithSocialRequest(
    @SerializedName("password") val password: String
)
