package com.calberio.repository.core.okhttpclients.interceptors

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every call carries: the app version code and the device language.
 */
class BasicInterceptor(private val versionCode: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(VERSION_HEADER, versionCode.toString())
            .header(LANGUAGE_HEADER, Locale.getDefault().language)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val VERSION_HEADER = "Version-Code"
        const val LANGUAGE_HEADER = "Accept-Language"
    }
}
