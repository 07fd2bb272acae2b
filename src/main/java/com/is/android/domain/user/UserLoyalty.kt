/*
 * Gson reads points from the "points" key; the default and noPoints both give zero points.
 */
package com.`is`.android.domain.user

import com.google.gson.annotations.SerializedName

/**
 * Loyalty points of the user.
 */
data class UserLoyalty(
    @SerializedName("points") val points: Int = 0,
) {
    companion object {
        @JvmStatic
        fun noPoints(): UserLoyalty = UserLoyalty(0)
    }
}
