package com.`is`.android.views.communities

import com.google.gson.annotations.SerializedName

/**
 * A community of the network's users; member when the logged-in user belongs to it.
 * membershipRule tells what joining takes (see Rule).
 */
data class Community(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("membershipRule") val membershipRule: String? = null,
    @SerializedName("member") val member: Boolean = false
) {
    enum class Rule {
        /** A code sent to an e-mail address of the community's domain. */
        EMAIL_AND_CODE,
        /** A code given by the community. */
        CODE,
        OPEN
    }
}
