/*
 * Koin module that wires the place layer as singletons: a Retrofit PlaceService, a
 * PlaceRemoteDataSource built from two injected dependencies, and a DefaultPlaceRepository that
 * takes one. Koin creates each instance on its first request.
 */
package com.calberio.repository.place.koin

import com.calberio.repository.place.api.PlaceService
import com.calberio.repository.place.data.DefaultPlaceRepository
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public val placeModule: Module = module {
    single<PlaceRemoteDataSource> {
        PlaceRemoteDataSource(
            get(),
            get()
        )
    }
    single<PlaceRepository> {
        DefaultPlaceRepository(
            get()
        )
    }
    // Retrofit service bound to the V3 base URL
    single<PlaceService> {
        // Retrofit takes the HTTP client and the V3 base URL from the Koin graph. The converter is
        // built from the Gson instance that createJsonConverterFactory returns.
        Retrofit.Builder()
            .client(get())
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .build()
            .create(PlaceService::class.java)
    }
}
