/*
 * Attaches an Authorization header to each request from tokens cached in memory. The constructor
 * starts two flows on the IO dispatcher that keep the user and public token fields updated from
 * the repository's stores, and it reads the fallback token once. Intercept then picks the user
 * token first, then the public token, then the fallback string, and sends the request without the
 * header if all three are null.
 */
package com.calberio.core.okhttpclients.interceptors

import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.sharedextensions.onEachData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Deprecated(message = "Should be replaced with KeycloakInterceptor in the future")
class LegacyTokenInterceptor(
  repository: TokenRepository,
  dispatcherProvider: CoroutinesDispatcherProvider
) : Interceptor {

  /**
   * Volatile because the store collectors write these fields from IO threads while intercept reads
   * them on OkHttp's threads.
   */
  @Volatile private var userToken: UserToken? = null
  @Volatile private var publicToken: AppToken? = null
  @Volatile private var fallbackToken: String? = null

  init {
    repository.userToken.stream(StoreRequest.cached(local(), false))
      .onEachData { option -> userToken = option.orNull() }
      .launchIn(CoroutineScope(dispatcherProvider.io))
    repository.publicToken.stream(StoreRequest.cached(Unit, false))
      .onEachData { token -> publicToken = token }
      .launchIn(CoroutineScope(dispatcherProvider.io))
    fallbackToken = repository.fallbackToken.orNull()

  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val requestBuilder = originalRequest.newBuilder()
      .url(originalRequest.url.newBuilder().build())

    runBlocking {
      try {
        requestBuilder.run {
          // Requests made before the flows first emit see null fields, so they may go out with the
          // public or fallback token, or with none.
          userToken?.let { token ->
            header("Authorization", token.value())
          } ?: publicToken?.let { token ->
            header("Authorization", token.value())
          } ?: fallbackToken?.let { token ->
            header("Authorization", token)
          }
        }
      } catch (e: Exception) {
        Timber.w(e)
      }
    }
    return chain.proceed(requestBuilder.build())
  }

  private fun AppToken.value() = "$tokenType $accessToken"

  private fun UserToken.value() = "$tokenType $accessToken"
}
