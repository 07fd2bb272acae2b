package com.`is`.android.data.remote.response

import retrofit2.Response

/**
 * Tokens of the user returned by a login; the names are the OAuth ones.
 */
data class RegisterUserResponse(
    val access_token: String,
    val refresh_token: String,
    val expires_in: Int,
    val scope: String?,
    val token_type: String
) {
    companion object {
        /**
         * The id of the user is the last segment of the Location header, as in ".../users/42".
         * Null when the header is missing or does not end with a number.
         */
        @JvmStatic
        fun findUserIdFromHeaders(response: Response<*>): Long? =
            response.headers()["Location"]?.trimEnd('/')?.substringAfterLast('/')?.toLongOrNull()
    }
}
