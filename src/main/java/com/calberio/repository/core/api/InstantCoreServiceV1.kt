/*
 * Retrofit endpoints for a network's banners and for the network's own description.
 */
package com.calberio.repository.core.api

import com.calberio.repository.core.data.network.AppNetworksResponse
import com.calberio.webservice.core.data.BannersResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InstantCoreServiceV1 {

    @GET("networks/{networkId}/banners")
    suspend fun getBanners(@Path("networkId") networkId: Int): Response<BannersResponse>

    /**
     * Unlike the banners call, the network id goes in the key query parameter of a fixed path
     * rather than in the path.
     */
    @GET("GetNetwork")
    suspend fun getNetwork(@Query("key") networkId: Int): Response<AppNetworksResponse>

}
