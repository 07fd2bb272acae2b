/*
 * Adds an Authorization header to outgoing HTTP requests, using a token held in memory. When the
 * class is constructed, it starts a coroutine that streams the locally cached token from the
 * repository. Each data emission from that stream overwrites the field. As a result, intercept
 * reads only the field and never queries the store itself. Until the first emission arrives, or
 * while the stored Option is empty, requests pass through unchanged.
 */
package com.calberio.core.okhttpclients.interceptors

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    private val repository: TokenRepository,
    dispatcherProvider: CoroutinesDispatcherProvider
) : Interceptor {

    /**
     * Marked volatile so that a value written on the io dispatcher is visible to the threads that
     * run intercept. A null value means no header is added.
     */
    @Volatile
    var userToken: UserToken? = null

    init {
        // Keep the cached token in sync with the local store
        CoroutineScope(dispatcherProvider.io).launch {
            // local() with refresh = false reads only the stored token. Loading and error
            // responses are discarded by filterIsInstance.
            repository.userToken
                .stream(StoreRequest.cached(local(), refresh = false))
                .filterIsInstance<StoreResponse.Data<Option<UserToken>>>()
                .collect { userToken = it.value.orNull() }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val initialRequest = chain.request()
        val requestBuilder = initialRequest.newBuilder()
        runBlocking {
            try {
                // header() replaces any existing Authorization value. For example, tokenType
                // "Bearer" with accessToken "abc" gives "Bearer abc".
                userToken?.let { token ->
                    val authorization = "${token.tokenType} ${token.accessToken}"
                    requestBuilder.header("Authorization", authorization)
                }
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
        // The request proceeds whether or not a token was attached.
        return chain.proceed(requestBuilder.build())
    }
}
