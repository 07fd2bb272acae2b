/*
 * Builds the ItineraryService for Koin from the V3 base URL and the shared OkHttpClient, both
 * resolved from the calling scope.
 */
package com.`is`.android.geovelo.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.geovelo.data.itinerary.remote.ItineraryService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a function type, the object can be passed directly as a single definition; the parameters go
 * unused.
 */
internal object ItineraryServiceDefinition : (Scope, ParametersHolder) -> ItineraryService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ItineraryService =
        Retrofit.Builder()
            .baseUrl(scope.get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(scope.get<OkHttpClient>())
            .build()
            .create(ItineraryService::class.java)
}
