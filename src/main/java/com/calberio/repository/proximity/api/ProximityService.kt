package com.calberio.repository.proximity.api

import com.calberio.repository.proximity.data.model.ProximitiesResponse
import com.calberio.repository.proximity.data.model.ProximityPointsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Places around the user and map points, served from the V3 base URL. context is a
 * ProximityContext name.
 */
internal interface ProximityService {

    /**
     * Every map point of the network, with the clustering configuration.
     */
    @GET("networks/{networkId}/points")
    suspend fun getAllPointsAsync(@Path("networkId") networkId: Int): Response<ProximityPointsResponse>

    /**
     * The map points inside the bounds.
     */
    @GET("networks/{networkId}/points")
    suspend fun getPointsInBoundsAsync(@Path("networkId") networkId: Int,
                                       @Query("swLat") southWestLat: Double,
                                       @Query("swLon") southWestLon: Double,
                                       @Query("neLat") northEastLat: Double,
                                       @Query("neLon") northEastLon: Double,
                                       @Query("context") context: String): Response<ProximityPointsResponse>

    @GET("networks/{networkId}/proximities")
    suspend fun getProximitiesAsync(@Path("networkId") networkId: Int,
                                    @Query("lat") lat: Double,
                                    @Query("lon") lon: Double,
                                    @Query("context") context: String): Response<ProximitiesResponse>

}
