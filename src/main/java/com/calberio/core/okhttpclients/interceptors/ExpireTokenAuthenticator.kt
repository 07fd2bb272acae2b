/*
 * Answers OkHttp authentication challenges by refreshing the user token and retrying the request
 * with the new Authorization header. It reads the user token from the local store and gives up,
 * returning null so OkHttp delivers the failing response, in two cases: when no token exists,
 * after clearing the public token, or when a retry already carried this same token. Otherwise it
 * forces a fresh fetch with the refresh token.
 */
package com.calberio.core.okhttpclients.interceptors

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.`is`.android.sharedextensions.clear
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Deprecated(message = "Should be replaced with KeycloakAuthenticator in the future")
class ExpireTokenAuthenticator(
  private val repository: TokenRepository
) : Authenticator {

  override fun authenticate(route: Route?, response: Response): Request? {
    Timber.d("Authenticating for response: $response")
    Timber.d("Challenges: ${response.challenges()}")
    return runBlocking {
      val oldUserToken = repository.userToken.get(local()).orNull()
      val newToken = if (oldUserToken == null) {
        repository.publicToken.clear()
        Timber.d("User token is null. Abort.")
        return@runBlocking null
      } else if (response.count() > 1 && oldUserToken.value() == response.request.headers["Authorization"]) {
        // The current user token was already sent and refused, do not try to re-auth.
        Timber.d("Error on already auth'd service. Abort.")
        return@runBlocking null
      } else repository.userToken.fresh(oldUserToken.refreshToken).orNull()

      try {
        if (newToken != null) {
          response.request.newBuilder().header("Authorization", newToken.value()).build()
        } else null
      } catch (e: Exception) {
        Timber.w(e)
        null
      }
    }
  }

  @Suppress("BlockingMethodInNonBlockingContext")
  private fun Response.count(): Int {
    // Starts at 1 for this response and adds one per priorResponse, so a first challenge counts 1
    // and a challenge to an already retried request counts 2.
    var result = 1
    var current = priorResponse
    while (current != null) {
      result++
      current = current.priorResponse
    }
    return result
  }

  private fun UserToken.value() = "$tokenType $accessToken"
}
