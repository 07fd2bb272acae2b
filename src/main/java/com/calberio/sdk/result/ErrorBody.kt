/*
 * Holds the JSON error payload that parseError decodes from a failed response; every field is
 * nullable and defaults to null.
 */
package com.calberio.sdk.result

import com.google.gson.annotations.SerializedName

data class ErrorBody (
    @SerializedName("status") val status: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message : String? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("path") var path: String? = null
)
