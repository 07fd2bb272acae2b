package com.calberio.repository.journey.api

import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.webservice.route.data.JourneyRequest
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.KpiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Trip search, departures along a trip and the user's trip history, served from the V3 base URL.
 * Null query values are left out of the request.
 */
interface JourneyService {

    /**
     * mode names the result tab (RouteTabs.Itinerary.mode) whose journeys are searched.
     */
    @POST("networks/{networkId}/journeys/{mode}")
    suspend fun getNewJourneysAsync(@Path("mode") mode: String,
                                    @Path("networkId") networkId: Int,
                                    @Body parameters: JourneyRequest): Response<JourneysResponse>

    /**
     * The next departures of a public transport step, from its stop to the stop where it ends.
     */
    @GET("networks/{networkId}/journeys/schedules")
    suspend fun getJourneySchedules(@Path("networkId") networkID: Int,
                                    @Query("stopAreaId") stopAreaId: String?,
                                    @Query("stopPointId") stopPointId: String?,
                                    @Query("toStopAreaId") toStopAreaId: String?,
                                    @Query("toStopPointId") toStopPointId: String?,
                                    @Query("direction") direction: String?,
                                    @Query("lineId") lineId: String?,
                                    @Query("destinationDisplay") destinationDisplay: String?,
                                    @Query("startDateTime") startDateTime: String?): Response<JourneySchedulesResponse>

    /**
     * One page of the connected user's past journeys; from and to are epoch milliseconds.
     */
    @GET("networks/{networkId}/journeys/history")
    suspend fun getJourneyHistory(@Path("networkId") networkID: Int,
                                  @Query("skip") skip: Int,
                                  @Query("limit") limit: Int,
                                  @Query("from") from: Long,
                                  @Query("to") to: Long): Response<List<JourneysResponse.Group.ResultJourney?>>

    @GET("networks/{networkId}/journeys/history/kpi")
    suspend fun getJourneysHistoryKpi(@Path("networkId") networkID: Int,
                                      @Query("from") from: Long,
                                      @Query("to") to: Long): Response<List<KpiResponse>>

}
