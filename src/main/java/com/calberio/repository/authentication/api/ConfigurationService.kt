package com.calberio.repository.authentication.api

import com.calberio.authentication.webservice.data.config.ConfigurationResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * Served from the User base URL. Kept apart from core.api.ConfigurationService, which reads the
 * realm OAuth configuration from the Kas base URL.
 */
interface ConfigurationService {

    /**
     * The authentication options (login providers) offered by the account service.
     */
    @GET("configuration/options")
    suspend fun fetchOptions(): Response<ConfigurationResponse>

}
