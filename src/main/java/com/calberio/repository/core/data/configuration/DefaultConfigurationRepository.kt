package com.calberio.repository.core.data.configuration

import android.content.SharedPreferences

import com.calberio.model.core.data.configuration.Configuration
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.configuration.ConfigurationResponse
import com.calberio.webservice.core.data.configuration.toConfigurationModel

/**
 * Load configuration from api.
 * Two format support
 * First is `/configuration/oauth`
 * Second is `/realms/{realm}/configuration/oauth`
 * if realm is null, load default configuration
 */
class DefaultConfigurationRepository(
    private val remote: ConfigurationRemoteDataSource,
    private val sharedPreferences: SharedPreferences,
) : ConfigurationRepository {

    /**
     * Null when "pref_realm_name" has never been stored.
     */
    private fun getRealm(): String? = sharedPreferences.getString("pref_realm_name", null)

    override suspend fun getConfiguration(): Result<Configuration> {
        var remoteConfiguration: Result<ConfigurationResponse>? = null

        // Try realm configuration
        getRealm()?.apply {
            // A failed realm request still leaves a non-null Result, so a realm error does not
            // fall back to the default configuration.
            remoteConfiguration = remote.getConfiguration(this)
        }

        // If null, load default configuration
        if (remoteConfiguration == null) remoteConfiguration = remote.getConfiguration()

        // remoteConfiguration is a var captured by the apply lambda, so Kotlin will not smart-cast
        // it and explicit casts are needed.
        return when (remoteConfiguration) {
            is Result.Success ->
                Result.Success((remoteConfiguration as Result.Success).data.toConfigurationModel())
            else -> remoteConfiguration as Result<Configuration>
        }

    }

}
