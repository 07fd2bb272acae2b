package com.calberio.repository.core.okhttpclients.interceptors

import com.dropbox.android.external.store4.fresh
import com.calberio.log.Timber
import com.calberio.repository.core.data.keycloak.KeycloakRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 with a new app token. Returning null makes OkHttp stop and hand back the 401.
 */
class KeycloakAuthenticator(private val repository: KeycloakRepository) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        Timber.d("Authenticating for response: $response")
        // The retry already carried a fresh token: another one would be refused too.
        if (response.count() > 1) {
            Timber.d("Fresh app token refused. Abort.")
            return null
        }
        return runBlocking {
            try {
                val newToken = repository.appToken.fresh(Unit)
                response.request.newBuilder().header("Authorization", newToken.value()).build()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    private fun Response.count(): Int {
        var result = 1
        var current = priorResponse
        while (current != null) {
            result++
            current = current.priorResponse
        }
        return result
    }
}
