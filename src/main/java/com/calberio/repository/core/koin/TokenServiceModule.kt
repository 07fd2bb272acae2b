/*
 * Registers Koin singletons for the KAS token API: a base URL built from the stored server
 * address, and a Retrofit TokenService created on top of it. The service pulls the URL,
 * interceptors and authenticator from the Koin graph, so those beans must be declared in a loaded
 * module.
 */
package com.calberio.repository.core.koin

import android.content.SharedPreferences
import com.calberio.repository.core.api.TokenService
import com.calberio.repository.core.okhttpclients.KasOkHttpClient
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakAuthenticator
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakInterceptor
import com.calberio.repository.core.util.getStoredServerAddress
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val tokenServiceModule = module {
    single {
        // This is evaluated once per Koin container, so a server address saved later in
        // SharedPreferences does not reach this singleton.
        BaseUrlString.Kas(get<SharedPreferences>().getStoredServerAddress(androidContext().resources) + "kas/v1/")
    }

    // TokenService built on its own KAS OkHttp client
    single {
        KasOkHttpClient(get<BasicInterceptor>(), get<HttpLoggingInterceptor>(), get<KeycloakInterceptor>(), get<KeycloakAuthenticator>()).run {
            Retrofit.Builder().apply {
                baseUrl(get<BaseUrlString.Kas>().url)
                addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
                // this@run is the KasOkHttpClient, not the Retrofit.Builder that apply makes the
                // receiver.
                client(this@run)
            }.build().create(TokenService::class.java)
        }
    }
}
