package com.calberio.core.okhttpclients

import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Client of the back-end services with Keycloak authentication: the user token is added to each
 * call and refreshed when the server answers 401.
 */
@Suppress("FunctionName")
fun DefaultOkHttpClient(
    flipperLoggerInterceptor: Interceptor?,
    httpLoggingInterceptor: HttpLoggingInterceptor,
    biInterceptor: BiInterceptor,
    basicInterceptor: BasicInterceptor,
    tokenAuthenticator: TokenAuthenticator,
    tokenInterceptor: TokenInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .addInterceptor(tokenInterceptor)
    .addInterceptor(biInterceptor)
    .apply { flipperLoggerInterceptor?.let { addNetworkInterceptor(it) } }
    .addInterceptor(httpLoggingInterceptor)
    .authenticator(tokenAuthenticator)
    .build()
