/*
 * Converts parsed configuration into the domain AuthConfiguration, skipping incomplete options
 * instead of failing the whole conversion.
 */
@file:JvmName("ConfigurationResponseKt")

package com.calberio.authentication.webservice.data.config

import com.calberio.log.Timber
import com.calberio.model.authentication.data.config.AuthConfiguration
import com.calberio.model.authentication.data.config.AuthOption

fun ConfigurationResponse.toConfig(): AuthConfiguration {
    return AuthConfiguration(
        authOptions?.mapNotNull {
            // Options with missing fields are logged and skipped
            try {
                it.toAuthOption()
            } catch (ex: Exception) {
                Timber.w(ex)
                // Returning null makes mapNotNull drop this option, and a null list gives an empty
                // configuration.
                null
            }
        } ?: emptyList()
    )
}

/**
 * Any missing field throws through !!, and toConfig catches it.
 */
private fun AuthOptionResponse.toAuthOption(): AuthOption {
    return AuthOption(
        authorizeUri!!,
        baseUrl!!,
        clientId!!,
        redirectUri!!,
        type!!
    )
}
