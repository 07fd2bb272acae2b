package com.calberio.repository.core.api

import com.calberio.webservice.core.data.token.RefreshTokenRequest
import com.calberio.webservice.core.data.token.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keycloak user tokens, served from the Kas base URL. As in ConfigurationService, the realm
 * variants put the realm in a path segment.
 */
interface TokenService {

    /**
     * Exchanges the authorization code of the login page for a user token.
     */
    @POST("networks/{networkId}/token")
    suspend fun getTokenAsync(@Path("networkId") networkId: Int,
                              @Query("code") code: String): Response<TokenResponse>

    @POST("networks/{networkId}/realms/{realm}/token")
    suspend fun getTokenWithRealmAsync(@Path("networkId") networkId: Int,
                                       @Path("realm") realm: String,
                                       @Query("code") code: String): Response<TokenResponse>

    @POST("networks/{networkId}/token/refresh")
    suspend fun refreshTokenAsync(@Path("networkId") networkId: Int,
                                  @Body request: RefreshTokenRequest): Response<TokenResponse>

    @POST("networks/{networkId}/realms/{realm}/token/refresh")
    suspend fun refreshTokenWithRealmAsync(@Path("networkId") networkId: Int,
                                           @Path("realm") realm: String,
                                           @Body request: RefreshTokenRequest): Response<TokenResponse>

}
