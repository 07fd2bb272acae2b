/*
 * Declares the Koin bindings for the ride sharing screens: a fragment factory, three view models,
 * and one Retrofit-backed AdService behind a single AdRepository.
 */
package com.`is`.android.views.ridesharing

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val rideSharingISModule = module {
    factory { RidesharingFragment() }
    viewModel { RidesharingViewModel() }
    // The V3 base URL and the HTTP client passed to client(get()) are resolved from Koin, so they
    // must be declared in another module.
    single<AdService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(AdService::class.java)
    }
    // As a single, this one repository instance is shared by every AdViewModel that Koin creates.
    single { AdRepository(get(), get()) }
    viewModel { AdViewModel(get(), get()) }
    viewModel { MultimodalAdViewModel(get()) }
}
