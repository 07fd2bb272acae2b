package com.calberio.repository.core.okhttpclients.interceptors

import android.content.SharedPreferences
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * BasicInterceptor's headers plus the network stored in preferences, which the legacy services
 * read from a header.
 */
class LegacyBasicInterceptor(
    private val serviceHeader: Long,
    private val sharedPreferences: SharedPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every call, so a network change applies to the next request; -1 when none is
        // stored.
        val network = sharedPreferences.getInt("KEY_NETWORK", -1)
        val request = chain.request().newBuilder()
            .header(BasicInterceptor.VERSION_HEADER, serviceHeader.toString())
            .header(BasicInterceptor.LANGUAGE_HEADER, Locale.getDefault().language)
            .header(NETWORK_HEADER, network.toString())
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val NETWORK_HEADER = "Network-Id"
    }
}
