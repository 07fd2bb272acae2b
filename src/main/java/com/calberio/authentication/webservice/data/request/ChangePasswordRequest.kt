/*
 * Wraps the password pair in a nested object under the JSON key password.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("password") val password: ChangePasswordData
)
