/*
 * Gson-mapped KYC document status for a user profile, where every field may be absent.
 */
package com.calberio.authentication.webservice.data.profile

import com.google.gson.annotations.SerializedName

data class UserDocumentResponse(
    @SerializedName("statusKyc") val statusKyc: String? = null,
    @SerializedName("needUpload") val needUpload: Boolean? = null,
    @SerializedName("uploadInfo") val uploadInfo: String? = null
)
