/*
 * Describes one authentication option: its URIs, base URL, client identifier and type.
 */
package com.calberio.model.authentication.data.config

data class AuthOption(
    val authorizeUri: String,
    val baseUrl: String,
    val clientId: String,
    val redirectUri: String,
    val type: String,
)
