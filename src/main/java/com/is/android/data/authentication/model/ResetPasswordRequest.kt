package com.`is`.android.data.authentication.model

/**
 * The new password and the token of the reset link it is set with.
 */
data class ResetPasswordRequest(
    val password: String,
    val token: String
)
