/*
 * Copies each outgoing request and adds the application id and session id from the user session.
 * When a FusedLocationClient can be resolved from Koin and reports a last position, it also adds a
 * latitude;longitude header, then forwards the copy down the OkHttp chain.
 */
package com.calberio.core.okhttpclients.interceptors

import com.calberio.core.data.session.UserSession
import com.calberio.core.util.location.FusedLocationClient
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.Koin

class BiInterceptor(
  private val koin: Koin,
  private val userSession: UserSession,
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    var requestBuilder = chain.request().newBuilder()
    requestBuilder = requestBuilder.addLocationHeader()
    requestBuilder.addHeader(INSTANCE_HEADER, userSession.appId)
    requestBuilder.addHeader(SESSION_HEADER, userSession.sessionId)
    val request = requestBuilder.build()
    return chain.proceed(request)
  }

  private fun Request.Builder.addLocationHeader() = apply {
    // getOrNull keeps location optional: with no client registered or no position returned, the
    // header is simply left out.
    koin.getOrNull<FusedLocationClient>()?.getFastLastPositionNoBounds()?.apply {
      addHeader(USER_LOCATION_HEADER, "$latitude;$longitude")
    }
  }

  companion object {
    const val INSTANCE_HEADER = "Application-Id"
    const val SESSION_HEADER = "Session-Id"
    const val USER_LOCATION_HEADER = "User-Location"
  }
}
