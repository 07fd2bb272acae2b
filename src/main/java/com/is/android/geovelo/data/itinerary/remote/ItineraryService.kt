package com.`is`.android.geovelo.data.itinerary.remote

import com.`is`.android.geovelo.data.itinerary.model.ItineraryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Bike itineraries for guidance, served from the V3 base URL. Points are "latitude,longitude" and
 * times ISO 8601.
 */
interface ItineraryService {

    @GET("networks/{networkId}/bike/itineraries")
    suspend fun searchItinerary(
        @Path("networkId") networkId: Int,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("departureTime") departureTime: String?,
        @Query("arrivalTime") arrivalTime: String?,
        @Query("profile") profile: String,
        @Query("bikeType") bikeType: String,
        @Query("criterion") criterion: String
    ): Response<ItineraryResponse>
}
