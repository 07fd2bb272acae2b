package com.calberio.repository.core.okhttpclients

import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakAuthenticator
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Client of the Kas services. Without a KeycloakInterceptor the first call goes out without the app
 * token, and the authenticator adds one when the server answers 401.
 */
@Suppress("FunctionName")
fun KasOkHttpClient(
    basicInterceptor: BasicInterceptor,
    logInterceptor: HttpLoggingInterceptor,
    keycloakInterceptor: KeycloakInterceptor? = null,
    authenticator: KeycloakAuthenticator,
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .apply { keycloakInterceptor?.let { addInterceptor(it) } }
    .addInterceptor(logInterceptor)
    .authenticator(authenticator)
    .build()
