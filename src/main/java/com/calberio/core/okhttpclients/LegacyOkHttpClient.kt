package com.calberio.core.okhttpclients

import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.core.okhttpclients.interceptors.ExpireTokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.LegacyTokenInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.LegacyBasicInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Client of the back-end services with the legacy OAuth authentication: the token is added to
 * each call and an expired one is dropped when the server answers 401.
 */
@Suppress("FunctionName")
fun LegacyOkHttpClient(
    flipperLoggerInterceptor: Interceptor?,
    httpLoggingInterceptor: HttpLoggingInterceptor,
    biInterceptor: BiInterceptor,
    legacyTokenInterceptor: LegacyTokenInterceptor,
    expireTokenAuthenticator: ExpireTokenAuthenticator,
    legacyBasicInterceptor: LegacyBasicInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(legacyBasicInterceptor)
    .addInterceptor(legacyTokenInterceptor)
    .addInterceptor(biInterceptor)
    .apply { flipperLoggerInterceptor?.let { addNetworkInterceptor(it) } }
    .addInterceptor(httpLoggingInterceptor)
    .authenticator(expireTokenAuthenticator)
    .build()
