/*
 * Requests an app token from the login service using the client_credentials grant. appToken first
 * looks up the client id and secret in string resources by name. It then sends them with the
 * network manager's id and parses the reply into a Result.
 */
package com.calberio.repository.core.data.keycloak

import android.content.Context
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.LoginService
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.token.AppTokenRequest
import com.calberio.webservice.core.data.token.TokenResponse

class KeycloakRemoteDataSource(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val loginService: LoginService
) {

    suspend fun appToken(): Result<TokenResponse> {
        // The pair is (client id, client secret), in the order getNewBasicToken builds it.
        val (clientId, clientSecret) = getNewBasicToken()
        return loginService.loginAsync(
            appNetworkManager.id,
            AppTokenRequest("client_credentials", clientId, clientSecret)
        ).parse()
    }

    // Client credentials are looked up by name in the app's string resources
    private fun getNewBasicToken(): Pair<String, String> {
        // getIdentifier returns 0 when no string resource has this name, and getString(0) then
        // throws Resources.NotFoundException.
        val clientIdId =
            context.resources.getIdentifier(KEYCLOAK_CLIENT_ID, "string", context.packageName)
        val clientSecretId =
            context.resources.getIdentifier(KEYCLOAK_CLIENT_SECRET, "string", context.packageName)
        return context.getString(clientIdId) to context.getString(clientSecretId)
    }

    companion object {
        /**
         * These names must match the string resource names exactly, because the ids are found by
         * name at runtime.
         */
        private const val KEYCLOAK_CLIENT_ID = "keycloak_client_id"
        private const val KEYCLOAK_CLIENT_SECRET = "keycloak_client_secret"
    }
}
