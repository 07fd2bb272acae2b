/*
 * Wraps the remote token service: each call sends the network manager's id along with an
 * authorization code or a refresh token, optionally scoped to a realm, and turns the service reply
 * into a Result of TokenResponse through parse().
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.TokenService
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.token.RefreshTokenRequest
import com.calberio.webservice.core.data.token.TokenResponse

/**
 * The id is read from appNetworkManager on every call rather than captured at construction.
 */
internal class TokenRemoteDataSource(private val service: TokenService, private val appNetworkManager: AppNetworkManager) {

    suspend fun getToken(code: String): Result<TokenResponse> = service.getTokenAsync(appNetworkManager.id, code).parse()

    suspend fun getToken(code: String, realm: String): Result<TokenResponse> = service.getTokenWithRealmAsync(appNetworkManager.id, realm, code).parse()

    suspend fun refreshToken(realm: String, refreshToken: String): Result<TokenResponse> =
        service.refreshTokenWithRealmAsync(appNetworkManager.id, realm, RefreshTokenRequest(refreshToken)).parse()

    suspend fun refreshToken(refreshToken: String): Result<TokenResponse> =
        service.refreshTokenAsync(appNetworkManager.id, RefreshTokenRequest(refreshToken)).parse()
}
