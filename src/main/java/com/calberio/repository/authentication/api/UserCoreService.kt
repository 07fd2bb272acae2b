/*
 * Declares logout as a Retrofit suspend call.
 */
package com.calberio.repository.authentication.api

import com.calberio.authentication.webservice.data.request.LogoutBodyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * User calls served from the V3 base URL.
 */
interface UserCoreService {

    /**
     * The network id fills the path and the request is sent as the body; the caller checks success
     * on the Response.
     */
    @POST("networks/{networkId}/users/logout")
    suspend fun logoutUserAsync(@Path("networkId") networkId: Int,
                                @Body request: LogoutBodyRequest): Response<Unit>

}
