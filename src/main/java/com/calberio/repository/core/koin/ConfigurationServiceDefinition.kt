/*
 * Creates the configuration API client. An HTTP client is assembled from interceptors and an
 * authenticator found in the Koin scope, then Retrofit uses it with a Gson converter and the Kas
 * base URL.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.ConfigurationService
import com.calberio.repository.core.okhttpclients.KasOkHttpClient
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ConfigurationServiceDefinition : (Scope, DefinitionParameters) -> ConfigurationService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigurationService {
        // A new client is built each time this definition runs, which happens once because the
        // module registers it as a single.
        val okHttpClient: OkHttpClient = KasOkHttpClient(
            basicInterceptor = scope.get(),
            logInterceptor = scope.get(),
            authenticator = scope.get()
        )

        // Retrofit rejects a base URL with path segments that lacks a trailing slash, so a bad Kas
        // URL fails here.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .baseUrl(scope.get<BaseUrlString.Kas>().url)
            .build()
            .create(ConfigurationService::class.java)
    }
}
