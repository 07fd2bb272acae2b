/*
 * Builds the Retrofit implementation of InstantCoreService for Koin from the container's
 * OkHttpClient, the V3 base URL and a Gson converter.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.data.remote.InstantCoreService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object InstantCoreServiceFactory : (Scope, DefinitionParameters) -> InstantCoreService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InstantCoreService {
        // scope.get throws if no OkHttpClient definition is registered in the container.
        val httpClient = scope.get<OkHttpClient>()
        // This service takes the V3 URL, not V2. Retrofit.baseUrl rejects a URL whose path does
        // not end in a slash.
        val url = scope.get<BaseUrlString.V3>().url
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(httpClient)
            .build()
            .create(InstantCoreService::class.java)
    }
}
