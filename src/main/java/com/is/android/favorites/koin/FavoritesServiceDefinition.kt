/*
 * Creates the Retrofit implementation of FavoritesService, using the shared OkHttpClient and the
 * V3 base URL from Koin. Responses are parsed with Gson.
 */
package com.`is`.android.favorites.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.favorites.repository.remote.FavoritesService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object FavoritesServiceDefinition :
    (Scope, DefinitionParameters) -> FavoritesService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoritesService {
        val client = scope.get<OkHttpClient>()
        // Retrofit rejects a base URL whose path does not end with a slash, so the V3 URL must end
        // with one.
        val url = scope.get<BaseUrlString.V3>().url

        // Gson decoding uses whatever Gson instance createJsonConverterFactory() supplies, not a
        // default one.
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(
                GsonConverterFactory.create(createJsonConverterFactory())
            )
            .client(client)
            .build()
            .create(FavoritesService::class.java)
    }
}
