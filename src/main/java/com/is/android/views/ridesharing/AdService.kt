package com.`is`.android.views.ridesharing

import com.`is`.android.domain.CreateAdResponse
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ride sharing ads of the network, on the V3 base URL.
 */
interface AdService {

    /**
     * Adds a stop to the route of the ad.
     */
    @POST("networks/{networkId}/ridesharingAds/{adId}/steps")
    suspend fun addStep(
        @Path("networkId") networkId: Int,
        @Path("adId") adId: String,
        @Body step: Place?
    ): Response<Unit>

    /**
     * The ads of the user that match the ad adId.
     */
    @GET("networks/{networkId}/users/{userId}/ridesharingAds")
    suspend fun getAds(
        @Path("networkId") networkId: Int,
        @Path("userId") userId: Long,
        @Query("adId") adId: String
    ): Response<RideSharingAds>

    @DELETE("networks/{networkId}/ridesharingAds/{adId}")
    suspend fun deleteAd(
        @Path("networkId") networkId: Int,
        @Path("adId") adId: String
    ): Response<Void>

    /**
     * Sets the state of the ad, e.g. X1 to disable it and X0 to enable it again.
     */
    @PUT("networks/{networkId}/ridesharingAds/{adId}/state")
    suspend fun setState(
        @Path("networkId") networkId: Int,
        @Path("adId") adId: String,
        @Query("state") state: String
    ): Response<CreateAdResponse>
}
