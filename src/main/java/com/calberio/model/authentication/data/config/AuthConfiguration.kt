/*
 * Wraps a list of authentication options as a single configuration value.
 */
package com.calberio.model.authentication.data.config

data class AuthConfiguration(
    val authOptions: List<AuthOption>,
)
