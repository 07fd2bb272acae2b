package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

/**
 * The social network the new account is linked to.
 */
data class SocialLogin(
    @SerializedName("provider") val provider: String
)
