package com.calberio.repository.core.okhttpclients.interceptors

import com.dropbox.android.external.store4.get
import com.calberio.log.Timber
import com.calberio.model.core.data.token.AppToken
import com.calberio.repository.core.data.keycloak.KeycloakRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app token of the Keycloak client credentials with every call.
 */
class KeycloakInterceptor(private val repository: KeycloakRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The stored token is used when there is one; otherwise one is requested first. A failure
        // is logged and the call goes out without a token, leaving a 401 to KeycloakAuthenticator.
        val token: AppToken? = runBlocking {
            try {
                repository.appToken.get(Unit)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
        token?.let { requestBuilder.header("Authorization", it.value()) }
        return chain.proceed(requestBuilder.build())
    }
}

internal fun AppToken.value() = "$tokenType $accessToken"
