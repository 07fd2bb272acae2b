/*
 * Immutable value grouping four string settings for an authorization request.
 */
package com.calberio.model.core.data.configuration

data class Configuration(
    val authorizationUrl: String,
    val clientId: String,
    val grantType: String,
    val redirectUrl: String,
)
