/*
 * Registers the proximity stack in Koin as singletons, each built on the one before it: the
 * Retrofit service, the remote data source over it, and the repository over that.
 */
package com.calberio.repository.proximity.koin

import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.DefaultProximityRepository
import com.calberio.repository.proximity.data.ProximityRemoteDataSource
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val proximityModule: Module = module {

    single<ProximityService> {
        // Built with the V3 base URL, the Gson from createJsonConverterFactory and the HTTP client
        // bound elsewhere in the graph.
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(ProximityService::class.java)
    }

    // The two get calls resolve ProximityService and AppNetworkManager from the constructor
    // parameter types.
    single { ProximityRemoteDataSource(get(), get()) }

    // A single, so the clustering configuration and the last proximities are shared by every
    // screen.
    single<ProximityRepository> { DefaultProximityRepository(get()) }
}
