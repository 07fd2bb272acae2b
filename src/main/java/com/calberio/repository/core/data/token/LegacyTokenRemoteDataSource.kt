/*
 * Requests OAuth tokens from OauthService and turns each call's response into a
 * Result<TokenResponse> via parse. refreshToken trades an existing refresh token for a new one,
 * and appToken asks for a client-credentials token. Both read the stored network id from
 * SharedPreferences and send it as text.
 */
package com.calberio.repository.core.data.token

import android.content.SharedPreferences
import com.calberio.repository.core.api.OauthService
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.token.TokenResponse

@Deprecated("Will be removed when keycloak is implemented")
class LegacyTokenRemoteDataSource(private val service: OauthService, private val sharedPreferences: SharedPreferences) {
    suspend fun refreshToken(basicAuthToken: String, refreshTokenValue: String): Result<TokenResponse> {
        // Network id stored in preferences, -1 when none is set
        val network = sharedPreferences.getInt("KEY_NETWORK", -1).toString()

        // The grant type "refresh_token" is fixed here; the caller supplies only the basic auth
        // value and the refresh token.
        return service.refreshTokenAsync(
            basicAuthToken,
            network,
            refreshTokenValue,
            "refresh_token",
        ).parse()
    }

    suspend fun appToken(basicAuthToken: String): Result<TokenResponse> {
        // Network id stored in preferences, -1 when none is set
        val network = sharedPreferences.getInt("KEY_NETWORK", -1).toString()
        return service.oauthTokenAsync(basicAuthToken, network, "client_credentials", "token").parse()
    }
}
