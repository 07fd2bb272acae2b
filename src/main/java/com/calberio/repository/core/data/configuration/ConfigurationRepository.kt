/*
 * Contract for loading the app's configuration model as a Result, suspending while it loads.
 */
package com.calberio.repository.core.data.configuration

import com.calberio.model.core.data.configuration.Configuration
import com.calberio.sdk.result.Result

interface ConfigurationRepository {
    suspend fun getConfiguration(): Result<Configuration>
}
