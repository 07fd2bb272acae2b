/*
 * Builds the Retrofit implementation of InstantCoreV1Service for Koin from the container's
 * OkHttpClient, the V1 base URL and a Gson converter.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.data.remote.InstantCoreV1Service
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object InstantCoreV1ServiceFactory : (Scope, DefinitionParameters) -> InstantCoreV1Service {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InstantCoreV1Service {
        // scope.get throws if no OkHttpClient definition is registered in the container.
        val httpClient = scope.get<OkHttpClient>()
        // The URL comes from the BaseUrlString.V1 singleton. Retrofit.baseUrl rejects a URL whose
        // path does not end in a slash.
        val url = scope.get<BaseUrlString.V1>().url
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(httpClient)
            .build()
            .create(InstantCoreV1Service::class.java)
    }
}
