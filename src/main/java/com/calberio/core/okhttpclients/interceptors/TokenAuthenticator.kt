/*
 * Answers OkHttp authentication challenges by refreshing the locally stored user token and
 * retrying the request with its new Authorization header. With no stored token it gives up. When a
 * retry already carried the current token and was refused again, it clears all user tokens, sends
 * the local broadcast INTENT_USER_DISCONNECTED and gives up. Any null result lets OkHttp deliver
 * the failing response.
 */
package com.calberio.core.okhttpclients.interceptors

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
  private val repository: TokenRepository,
  private val androidContext: Context
) : Authenticator {

  override fun authenticate(route: Route?, response: Response): Request? {
    Timber.d("Authenticating for response: $response")
    Timber.d("Challenges: ${response.challenges()}")
    return runBlocking {
      val oldUserToken = repository.userToken.get(local()).orNull()
      val newToken = if (oldUserToken == null) {
        Timber.d("User token is null. Abort.")
        return@runBlocking null
      } else if (oldUserToken.value() == response.request.headers["Authorization"] &&
        response.count() > 1
      ) {
        // The current user token was already sent and refused:
        // we clear the current session and log out the user.
        repository.userToken.clearAll()
        LocalBroadcastManager.getInstance(androidContext).sendBroadcast(Intent("INTENT_USER_DISCONNECTED"))
        Timber.d("Error on already auth'd service. Log out user. Abort.")
        return@runBlocking null
      } else repository.userToken.fresh(oldUserToken.refreshToken).orNull()

      // A null refresh result, or an exception while building the new request, returns null so no
      // retry is made.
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

  private fun UserToken.value() = "$tokenType $accessToken"

  @Suppress("BlockingMethodInNonBlockingContext")
  private fun Response.count(): Int {
    // Counts this response plus each priorResponse: the first 401 gives 1, and a 401 on a retry
    // gives 2.
    var result = 1
    var current = priorResponse
    while (current != null) {
      result++
      current = current.priorResponse
    }
    return result
  }
}
