/*
 * Carries access and refresh tokens with their lifetime, scope and type.
 */
package com.calberio.model.core.data.token

data class UserToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int,
    val scope: String,
    val tokenType: String,
)
