/*
 * Converts the remote configuration result into the domain model: an error passes through
 * unchanged, and a success has its ConfigurationResponse mapped with toConfig into an
 * AuthConfiguration.
 */
package com.calberio.repository.authentication.data

import com.calberio.authentication.webservice.data.config.toConfig
import com.calberio.model.authentication.data.config.AuthConfiguration
import com.calberio.sdk.result.Result

class DefaultUserConfigurationRepository(
    private val remote: ConfigurationRemoteDataSource
) : UserConfigurationRepository {

    override suspend fun fetchConfiguration(): Result<AuthConfiguration> {
        return when (val config = remote.getOptions()) {
            is Result.Error -> config
            is Result.Success -> Result.Success(config.data.toConfig())
        }
    }
}
