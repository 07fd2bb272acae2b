/*
 * Declares the Koin singletons of the login chain: a Retrofit LoginService,
 * KeycloakRemoteDataSource, DefaultKeycloakRepository bound as KeycloakRepository, and
 * KeycloakInterceptor and KeycloakAuthenticator. Each single is built on first request and shared
 * afterwards, with its constructor arguments resolved from the Koin graph.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.LoginService
import com.calberio.repository.core.data.keycloak.DefaultKeycloakRepository
import com.calberio.repository.core.data.keycloak.KeycloakRemoteDataSource
import com.calberio.repository.core.data.keycloak.KeycloakRepository
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakAuthenticator
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakInterceptor
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app token behind KeycloakInterceptor and KeycloakAuthenticator.
 */
val keycloakModule = module {

    // The login call goes through the public client: the Kas client would ask this same
    // repository for a token.
    single<LoginService> {
        // Requests go to the Kas base URL, and bodies are converted with GsonConverterFactory
        // wrapping what createJsonConverterFactory returns.
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.Kas>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>(named("public")))
            .build()
            .create(LoginService::class.java)
    }

    // androidContext() throws if Koin was started without an Android context.
    single { KeycloakRemoteDataSource(androidContext(), get(), get()) }

    single<KeycloakRepository> { DefaultKeycloakRepository(get(), get()) }

    single { KeycloakInterceptor(get()) }

    single { KeycloakAuthenticator(get()) }
}
