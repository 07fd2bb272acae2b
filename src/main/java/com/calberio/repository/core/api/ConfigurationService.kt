/*
 * Retrofit endpoints that fetch a network's OAuth configuration; both suspend and return the raw
 * Response for the caller to check.
 */
package com.calberio.repository.core.api

import com.calberio.webservice.core.data.configuration.ConfigurationResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigurationService {

    @GET("networks/{networkId}/configuration/oauth")
    suspend fun getConfigurationAsync(@Path("networkId") networkId: Int): Response<ConfigurationResponse>

    /**
     * This is the realm variant: the realm string fills its own path segment between the network
     * id and the configuration path.
     */
    @GET("networks/{networkId}/realms/{realm}/configuration/oauth")
    suspend fun getConfigurationRealmAsync(@Path("networkId") networkId: Int,
                                           @Path("realm") realm: String): Response<ConfigurationResponse>

}
