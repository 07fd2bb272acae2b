package com.calberio.repository.core.api

import com.calberio.webservice.core.data.token.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Legacy OAuth token endpoint, served from the Oauth base URL. The client credentials travel as a
 * Basic Authorization header and the network id as a form field.
 */
interface OauthService {

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun oauthTokenAsync(@Header("Authorization") basicAuthToken: String,
                                @Field("network") network: String,
                                @Field("grant_type") grantType: String,
                                @Field("response_type") responseType: String): Response<TokenResponse>

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun refreshTokenAsync(@Header("Authorization") basicAuthToken: String,
                                  @Field("network") network: String,
                                  @Field("refresh_token") refreshToken: String,
                                  @Field("grant_type") grantType: String): Response<TokenResponse>

}
