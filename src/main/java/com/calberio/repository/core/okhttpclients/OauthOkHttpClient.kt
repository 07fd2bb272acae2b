package com.calberio.repository.core.okhttpclients

import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Client of the legacy OAuth token service. It carries no token itself: OauthService sends the
 * Basic credentials with each call.
 */
@Suppress("FunctionName")
fun OauthOkHttpClient(
    basicInterceptor: BasicInterceptor,
    logInterceptor: HttpLoggingInterceptor,
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .addInterceptor(logInterceptor)
    .build()
