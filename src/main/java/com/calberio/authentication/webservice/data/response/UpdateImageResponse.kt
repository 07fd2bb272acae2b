package com.calberio.authentication.webservice.data.response

import com.google.gson.annotations.SerializedName

/**
 * imageUrl is where the uploaded profile picture can now be loaded from.
 */
data class UpdateImageResponse(
    @SerializedName("imageUrl") val imageUrl: String? = null
)
