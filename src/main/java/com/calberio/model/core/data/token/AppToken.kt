/*
 * Carries an access token with its lifetime, scope and type, and no refresh token.
 */
package com.calberio.model.core.data.token

data class AppToken(
    val accessToken: String,
    val expiresIn: Int,
    val scope: String,
    val tokenType: String
)
