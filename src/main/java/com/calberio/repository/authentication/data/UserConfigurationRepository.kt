/*
 * Contract for loading the authentication configuration, with the outcome returned as a Result.
 */
package com.calberio.repository.authentication.data

import com.calberio.model.authentication.data.config.AuthConfiguration
import com.calberio.sdk.result.Result

interface UserConfigurationRepository {
    suspend fun fetchConfiguration(): Result<AuthConfiguration>
}
