package com.`is`.android.data.remote.request

/**
 * The account created by the registration flow.
 */
data class RegisterUserRequest(
    val email: String?,
    val password: String?,
    val firstname: String?,
    val lastname: String?,
    val phone: String?
)
