package com.`is`.android.data.remote

import com.`is`.android.data.journey.model.JourneyTrafficAlertingResponse
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.data.notification.parameter.model.NotificationParameterItemResponse
import com.`is`.android.data.remote.request.ElevatorReportRequest
import com.`is`.android.data.remote.request.StopPointReportRequest
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.data.schedules.model.ScheduleDirectionsResponse
import com.`is`.android.data.usefullinks.model.UsefulLinkResponse
import com.`is`.android.data.userjourney.model.UserJourneyLiveResponse
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import com.`is`.android.domain.DestinationsResponse
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.domain.NextDeparturesResponse
import com.`is`.android.domain.ProximitiesResponse
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.domain.disruptions.Disruption
import com.`is`.android.domain.disruptions.LinesDisruption
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Legacy InstantCore service, built on the V3 base URL (Contents.instantServicev3). The same
 * interface on the V2 base URL is Contents.instantServicev2, which only calls destinations().
 */
interface InstantCoreService {

    // region disruptions

    @GET("networks/{networkId}/disruptions/boards")
    suspend fun getDisruptionsBoard(@Path("networkId") networkId: Int): Response<LinesDisruptionsResponse>

    @GET("networks/{networkId}/disruptions/boards/subnetworks")
    suspend fun getDisruptionsBoardsSubnetworks(@Path("networkId") networkId: Int): Response<SubNetworksLinesDisruptionsRawResponse>

    @GET("networks/{networkId}/disruptions/boards/lines")
    suspend fun getDisruptionsBoardsLines(@Path("networkId") networkId: Int,
                                          @Query("withDisruptionsOnly") disruptionsOnly: Int,
                                          @Query("returnSchoolLines") returnSchoolLines: Int): Response<LinesWithDisruptionsResponse>

    /**
     * lineIds is one comma-separated value; a null one asks for every line.
     */
    @GET("networks/{networkId}/lines/disruptions")
    suspend fun getSpecificDisruptions(@Path("networkId") networkId: Int,
                                       @Query("lineIds") lineIds: String?): Response<LineTimeSortedLinesDisruptionsResponse>

    /**
     * subNetworks is one comma-separated value; a null one asks for every sub-network.
     */
    @GET("networks/{networkId}/lines/disruptions")
    fun getSortedLinesDisruptions(@Path("networkId") networkId: Int,
                                  @Query("subNetworkIds") subNetworks: String?): Call<LineTimeSortedLinesDisruptionsResponse>

    /**
     * The disruptions of the whole network of a type, such as "DISRUPTIONS_INFO" for its news.
     */
    @GET("networks/{networkId}/disruptions")
    suspend fun getDisruptions(@Path("networkId") networkId: Int,
                               @Query("type") type: String): Response<List<Disruption>>

    @GET("networks/{networkId}/disruptions/{disruptionId}")
    suspend fun getDisruption(@Path("networkId") networkId: Int,
                              @Path("disruptionId") disruptionId: String): Response<LinesDisruption>

    // endregion

    // region schedules

    /**
     * walkFrom and walkTo are "latitude,longitude" positions used to add the walk to the stop.
     */
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/schedules")
    fun getSchedules(@Path("networkId") networkId: Int,
                     @Path("stopAreaId") stopAreaId: String?,
                     @Query("direction") direction: String?,
                     @Query("walkFrom") walkFrom: String?,
                     @Query("walkTo") walkTo: String?): Call<NextDeparturesResponse>

    @GET("networks/{networkId}/stopPoints/{stopPointId}/schedules")
    fun getSchedulesStopPointWithoutLine(@Path("networkId") networkId: Int,
                                         @Path("stopPointId") stopPointId: String?): Call<NextDeparturesResponse>

    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules")
    fun getSchedulesStopPointDirection(@Path("networkId") networkId: Int,
                                       @Path("lineId") lineId: String?,
                                       @Path("stopPointId") stopPointId: String?,
                                       @Query("direction") direction: String,
                                       @Query("walkFrom") walkFrom: String?,
                                       @Query("walkTo") walkTo: String?): Call<NextDeparturesResponse>

    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    fun getSchedulesWithLine(@Path("networkId") networkId: Int,
                             @Path("lineId") lineId: String?,
                             @Path("stopAreaId") stopAreaId: String?,
                             @Query("direction") direction: String?,
                             @Query("walkFrom") walkFrom: String?,
                             @Query("walkTo") walkTo: String?): Call<NextDeparturesResponse>

    /**
     * Departures of the line from one stop area that stop at the other; a null date means now.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/direct/{toStopAreaId}/schedules")
    fun getSchedulesDirect(@Path("networkId") networkId: Int,
                           @Path("lineId") lineId: String?,
                           @Path("stopAreaId") stopAreaId: String?,
                           @Path("toStopAreaId") toStopAreaId: String?,
                           @Query("date") date: String?): Call<NextDeparturesResponse>

    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getStopPointDirections(@Path("networkId") networkId: Int,
                                       @Path("lineId") lineId: String,
                                       @Query("stopPoints") stopPoints: Boolean): Response<ScheduleDirectionsResponse>

    /**
     * The flights of the day at an airport of the network, departures and arrivals.
     */
    @GET("networks/{networkId}/airports/{airportId}/flights")
    suspend fun getFlightSchedule(@Path("networkId") networkId: Int,
                                  @Path("airportId") airportId: String): Response<FlightSchedule>

    // endregion

    // region journeys

    /**
     * Whether the road traffic on a saved car journey calls for an alert.
     */
    @GET("journeys/{journeyId}/trafficAlerting")
    suspend fun getJourneyTrafficAlerting(@Path("journeyId") journeyId: String): Response<JourneyTrafficAlertingResponse>

    /**
     * The request holds every query parameter of the search, the network included.
     */
    @GET("journeys")
    fun getJourneys(@QueryMap request: JourneysParametersRequest): Call<JourneysReponse>

    /**
     * The user journeys of the connected user; type "TOD" keeps the on-demand trips.
     */
    @GET("networks/{networkId}/userJourneys")
    suspend fun getUserJourneys(@Path("networkId") networkId: Int,
                                @Query("type") type: String?): Response<List<UserJourneyResponse>>

    @GET("networks/{networkId}/userJourneys/{userJourneyId}")
    suspend fun getUserJourney(@Path("networkId") networkId: Int,
                               @Path("userJourneyId") userJourneyId: String): Response<UserJourneyResponse>

    @GET("networks/{networkId}/userJourneys/{userJourneyId}/live")
    suspend fun getUserJourneyLive(@Path("networkId") networkId: Int,
                                   @Path("userJourneyId") userJourneyId: String): Response<UserJourneyLiveResponse>

    // endregion

    // region places

    /**
     * distance is the search radius in meters, 0 for the server's default; scholar is 1 to
     * include school lines.
     */
    @GET("networks/{networkId}/proximities")
    fun getProximities(@Path("networkId") networkId: Int,
                       @Query("accessibility") accessibility: Boolean,
                       @Query("lat") lat: Double,
                       @Query("lon") lon: Double,
                       @Query("distance") distance: Double,
                       @Query("scholar") scholar: Int): Call<ProximitiesResponse>

    /**
     * Served from the V2 base URL.
     */
    @GET("destinations")
    fun destinations(): Call<DestinationsResponse>

    // endregion

    // region network content

    @GET("networks/{networkId}/usefulLinks")
    suspend fun getUsefulLinks(@Path("networkId") networkId: Int): Response<List<UsefulLinkResponse>>

    @GET("networks/{networkId}/launchNews")
    suspend fun getLaunchNews(@Path("networkId") networkId: Int): Response<List<LaunchNews>>

    @GET("networks/{networkId}/notificationParameters")
    suspend fun getNotificationParameters(@Path("networkId") networkId: Int): Response<List<NotificationParameterItemResponse>>

    @PUT("networks/{networkId}/notificationParameters")
    suspend fun updateNotificationParameters(@Path("networkId") networkId: Int,
                                             @Body parameters: List<NotificationParameterItemResponse>): Response<Unit>

    // endregion
    // region crowdsourcing

    /**
     * The elevators of the stop areas and their states; stopAreaIds is one comma-separated value.
     * A stop point id stands for the stop area of the point.
     */
    @GET("networks/{networkId}/stopAreas/elevators")
    suspend fun getElevators(@Path("networkId") networkId: Int,
                             @Query("stopAreaIds") stopAreaIds: String): Response<List<StopAreaCrowdSourcingElevatorInfo>>

    /**
     * Reports the state seen by the user, one of the elevator's crowdsourcing actions.
     */
    @POST("networks/{networkId}/stopAreas/{stopAreaId}/elevators/{elevatorId}/crowdsourcing")
    suspend fun reportElevator(@Path("networkId") networkId: Int,
                               @Path("stopAreaId") stopAreaId: String,
                               @Path("elevatorId") elevatorId: String,
                               @Body report: ElevatorReportRequest): Response<Unit>

    /**
     * Reports where the stop point really is, as placed by the user on the map.
     */
    @POST("networks/{networkId}/stopPoints/{stopPointId}/crowdsourcing")
    suspend fun reportStopPoint(@Path("networkId") networkId: Int,
                                @Path("stopPointId") stopPointId: String,
                                @Body report: StopPointReportRequest): Response<Unit>

    // endregion
}
