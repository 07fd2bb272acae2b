/*
 * Carries the new phone number as a single non-null JSON field.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName

data class ChangePhoneRequest(
    @SerializedName("phone") val phone: String
)
