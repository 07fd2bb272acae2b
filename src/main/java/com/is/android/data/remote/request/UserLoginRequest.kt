package com.`is`.android.data.remote.request

/**
 * provider names the social account the credentials belong to; it is left out for an e-mail
 * login.
 */
data class UserLoginRequest @JvmOverloads constructor(
    val username: String?,
    val password: String?,
    val provider: String? = null
)
