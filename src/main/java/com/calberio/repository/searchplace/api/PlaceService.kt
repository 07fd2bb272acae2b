package com.calberio.repository.searchplace.api

import com.calberio.repository.searchplace.data.model.PlaceResponse
import com.calberio.repository.searchplace.data.model.PlaceResponses
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Place search, served from the V3 base URL.
 */
interface PlaceService {

    /**
     * Places whose name matches search, at most limit of them.
     */
    @GET("networks/{networkId}/places")
    suspend fun searchPlacesAsync(@Path("networkId") networkId: Int,
                                  @Query("search") search: String,
                                  @Query("limit") limit: Int): Response<PlaceResponses>

    /**
     * The places the connected user searched lately.
     */
    @GET("networks/{networkId}/places/history")
    suspend fun getRecentPlacesAsync(@Path("networkId") networkId: Int): Response<List<PlaceResponse>>

}
