/*
 * Fetches OAuth configuration for the network currently selected in AppNetworkManager, with or
 * without a realm, and converts each Retrofit response into a Result through parse.
 */
package com.calberio.repository.core.data.configuration

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.ConfigurationService
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.configuration.ConfigurationResponse

class ConfigurationRemoteDataSource(
    private val appNetworkManager: AppNetworkManager,
    private val service: ConfigurationService,
) {

    suspend fun getConfiguration(): Result<ConfigurationResponse> =
        service.getConfigurationAsync(appNetworkManager.getId()).parse()

    /**
     * The network id is read anew on each call, so realm lookups follow the current network.
     */
    suspend fun getConfiguration(realm: String): Result<ConfigurationResponse> =
        service.getConfigurationRealmAsync(appNetworkManager.getId(), realm).parse()

}
