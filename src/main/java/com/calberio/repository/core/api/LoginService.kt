package com.calberio.repository.core.api

import com.calberio.webservice.core.data.token.AppTokenRequest
import com.calberio.webservice.core.data.token.TokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Keycloak login of the app itself, served from the Kas base URL.
 */
interface LoginService {

    @POST("networks/{networkId}/login")
    suspend fun loginAsync(@Path("networkId") networkId: Int,
                           @Body request: AppTokenRequest): Response<TokenResponse>

}
