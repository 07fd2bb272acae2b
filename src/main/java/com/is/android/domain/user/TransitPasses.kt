package com.`is`.android.domain.user

import com.google.gson.annotations.SerializedName

/**
 * A transit pass of the user: its type and card number.
 */
data class TransitPasses(
    @SerializedName("type") val type: String? = null,
    @SerializedName("number") val number: String? = null,
)
