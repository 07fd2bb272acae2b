package com.calberio.core.okhttpclients

import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Client of the services that need no user token.
 */
@Suppress("FunctionName")
fun PublicOkHttpClient(
    flipperLoggerInterceptor: Interceptor?,
    httpLoggingInterceptor: HttpLoggingInterceptor,
    biInterceptor: BiInterceptor,
    basicInterceptor: BasicInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .addInterceptor(biInterceptor)
    .apply { flipperLoggerInterceptor?.let { addNetworkInterceptor(it) } }
    .addInterceptor(httpLoggingInterceptor)
    .build()
