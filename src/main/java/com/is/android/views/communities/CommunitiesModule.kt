/*
 * Koin bindings for the communities screens: one Retrofit CommunityService on the User base URL
 * with the shared HTTP client, one repository over it, and the view model, built through Koin's
 * viewModel definition.
 */
package com.`is`.android.views.communities

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val communitiesModule = module {
    single<CommunityService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.User>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(CommunityService::class.java)
    }
    single { CommunitiesRepository(get()) }
    viewModel { CommunitiesViewModel(get()) }
}
