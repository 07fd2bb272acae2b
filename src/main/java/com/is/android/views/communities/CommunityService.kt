package com.`is`.android.views.communities

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The communities of the logged-in user's network, on the User base URL.
 */
interface CommunityService {

    /**
     * Every community of the network, each telling whether the user is a member.
     */
    @GET("users/me/communities")
    suspend fun getCommunities(): Response<List<Community>>

    /**
     * Joins the community; code and email as its membership rule asks.
     */
    @POST("users/me/communities/{communityId}")
    suspend fun joinCommunity(
        @Path("communityId") communityId: String,
        @Query("code") code: String?,
        @Query("email") email: String?
    ): Response<Unit>
}
