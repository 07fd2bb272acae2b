/*
 * Retrofit contract for per-network transport data: lines, directions, real-time vehicles,
 * disruptions, layouts, maps, passes, zones, road alerts and check data. Every endpoint puts the
 * network id in the first path segment. All of them except checkData suspend and return a Response
 * that callers inspect themselves. checkData instead returns a Call, which the caller must
 * execute; CheckDataSource executes it synchronously.
 */
package com.calberio.repository.core.api

import com.calberio.repository.core.data.transport.networkplans.NetworkPlanListResponse
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataResponse
import com.calberio.webservice.core.data.DirectionsResponse
import com.calberio.webservice.core.data.DisruptionsResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.TwitterFeedResponse
import com.calberio.webservice.core.data.VehicleJourneysResponse
import com.calberio.webservice.core.data.disruptions.TimeSortedLinesDisruptionsResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse
import com.calberio.webservice.core.data.place.TodZoneResponse
import com.calberio.webservice.core.data.roadalerts.RoadTrafficAlertRequest
import com.calberio.webservice.core.data.roadalerts.RoadTrafficAlertResponse
import com.calberio.webservice.core.data.route.transitpass.TransitPassListResponse
import com.calberio.webservice.core.data.zones.ProviderZoneResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InstantCoreServiceV3 {

    @GET("networks/{networkId}/lines/{lineId}/todInformation")
    suspend fun getLineTodInformation(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
    ): Response<TodZoneResponse>

    /**
     * The realtime and now flags are fixed in the path string, so they are sent on every call and
     * callers cannot change them.
     */
    @GET("networks/{networkId}/lines/{lineId}/vehicleJourneys/directions?realtime=1&now=1")
    suspend fun getRealTimeVehicleAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
    ): Response<VehicleJourneysResponse>

    /**
     * withDisruptionsOnly=1 is fixed in the URL, so the board lists only lines that currently have
     * disruptions.
     */
    @GET("networks/{networkId}/disruptions/boards/lines?withDisruptionsOnly=1")
    suspend fun getNetworkDisruptions(@Path("networkId") networkId: Int): Response<DisruptionsResponse>

    /**
     * joinedLineIds is sent as a single query value, so the caller must join several line ids into
     * one string before calling.
     */
    @GET("networks/{networkId}/lines/disruptions")
    suspend fun getSpecificDisruptions(@Path("networkId") networkId: Int,
                                       @Query("lineIds") joinedLineIds: String): Response<TimeSortedLinesDisruptionsResponse>

    @GET("networks/{networkId}/layout")
    suspend fun getAllLayoutItemsAsync(@Path("networkId") networkId: Int): Response<LayoutItemsResponse>

    @GET("networks/{networkId}/layout/rocket")
    suspend fun getRocketItemsAsync(@Path("networkId") networkId: Int): Response<RocketItemResponse>


    /**
     * Retrofit turns the Boolean into the text true or false in the stopPoints query parameter.
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getLineDirectionsStopPointsAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("stopPoints") stopPoints: Boolean,
    ): Response<DirectionsResponse>

    /**
     * The body is decoded as a list of plans rather than as a single wrapper object.
     */
    @GET("networks/{networkId}/maps")
    suspend fun getNetworkMaps(@Path("networkId") networkId: Int): Response<List<NetworkPlanListResponse>>

    @GET("networks/{networkId}/lines/{lineId}/twitter")
    suspend fun getTwitterFeed(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
    ): Response<TwitterFeedResponse>

    @GET("networks/{networkId}/transitPass")
    suspend fun getTransitPasses(@Path("networkId") networkId: Int): Response<TransitPassListResponse>

    @GET("networks/{networkId}/userRoadTrafficAlerts")
    suspend fun getRoadTrafficAlerts(@Path("networkId") networkId: Int): Response<RoadTrafficAlertResponse>

    /**
     * This shares its path with the GET above; the request object is serialized by the configured
     * converter, and the reply body is discarded as Unit.
     */
    @POST("networks/{networkId}/userRoadTrafficAlerts")
    suspend fun updateRoadTrafficAlerts(@Path("networkId") networkId: Int,
                                        @Body alerts: RoadTrafficAlertRequest,
    ): Response<Unit>

    @GET("networks/{networkId}/lines/{lineId}")
    suspend fun getLine(@Path("networkId") networkId: Int,
                        @Path("lineId") lineId: String): Response<LinesResponse>

    /**
     * The brand id follows the network id directly, with no fixed segment between them.
     */
    @GET("networks/{networkId}/{brandId}/zones")
    suspend fun getBrandZoneAsync(@Path("networkId") networkId: Int,
                                  @Path("brandId") brandId: String): Response<ProviderZoneResponse>

    /**
     * This is not a suspend function: calling execute() on the returned Call blocks the current
     * thread, so it must run off the Android main thread.
     */
    @POST("networks/{networkId}/CheckData")
    fun checkData(@Path("networkId") networkId: Int,
                  @Body body: CheckDataRequest): Call<CheckDataResponse>

}
