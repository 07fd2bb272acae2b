/*
 * Retrofit declarations of the place detail calls. Every path starts with the network id given by
 * the caller. Because the suspend calls return Response, an HTTP error status comes back as a
 * Response for the caller to check, while a connection failure is thrown. The five detail calls
 * take one place id, and the two schedule calls take a line plus a stop point or a stop area.
 */
package com.calberio.repository.place.api

import com.calberio.repository.place.data.model.CarSharingStationsResponse
import com.calberio.repository.place.data.model.ChargingStationsResponse
import com.calberio.repository.place.data.model.KickScooterStationsResponse
import com.calberio.repository.place.data.model.StopPointsResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Details of the places shown around the user, served from the V3 base URL. The station calls
 * answer with a list holding the requested station.
 */
interface PlaceService {

    /**
     * Retrofit URL-encodes the id before putting it in the stationId path segment.
     */
    @GET("networks/{networkId}/carSharingStations/{stationId}")
    suspend fun getCarSharingStationAsync(@Path("networkId") networkId: Int,
                                          @Path("stationId") id: String): Response<CarSharingStationsResponse>

    /**
     * Same shape as the car sharing call, but the reply is typed as ChargingStationsResponse.
     */
    @GET("networks/{networkId}/chargingStations/{stationId}")
    suspend fun getChargingStationAsync(@Path("networkId") networkId: Int,
                                        @Path("stationId") id: String): Response<ChargingStationsResponse>

    /**
     * Same shape again, with the reply typed as KickScooterStationsResponse.
     */
    @GET("networks/{networkId}/kickScooterStations/{stationId}")
    suspend fun getKickScooterStationAsync(@Path("networkId") networkId: Int,
                                           @Path("stationId") id: String): Response<KickScooterStationsResponse>

    /**
     * Parks use the parkId segment, and the reply is the ParkResponse type from the webservice
     * package, not a model of this package.
     */
    @GET("networks/{networkId}/parks/{parkId}")
    suspend fun getParkingAsync(@Path("networkId") networkId: Int,
                                @Path("parkId") id: String): Response<ParkResponse>

    /**
     * The reply is typed as StopPointsResponse, a model of this package's data layer.
     */
    @GET("networks/{networkId}/stopPoints/{stopPointId}")
    suspend fun getStopPointAsync(@Path("networkId") networkId: Int,
                                  @Path("stopPointId") id: String): Response<StopPointsResponse>

    /**
     * Next departures of the line at the stop point.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules")
    suspend fun getStopPointSchedule(@Path("networkId") networkId: Int,
                                     @Path("lineId") lineId: String,
                                     @Path("stopPointId") stopPointId: String): Response<WsSchedulesResponse>

    /**
     * Next departures of the line at every stop point of the stop area.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getStopAreaSchedule(@Path("networkId") networkId: Int,
                                    @Path("lineId") lineId: String,
                                    @Path("stopAreaId") stopAreaId: String): Response<WsSchedulesResponse>

}
