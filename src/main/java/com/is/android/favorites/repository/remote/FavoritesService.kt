/*
 * Retrofit interface for the connected user's favorites on one network. Each suspend method makes
 * one HTTP call and returns the raw Response, so callers check isSuccessful and the body
 * themselves. Places can be listed, added, updated and deleted; lines can only be listed, added or
 * deleted. Schedules are added through one endpoint per kind, all taking the same
 * IFavoriteScheduleRequest. Reordering and sync go through shared endpoints that span all three
 * kinds.
 */
package com.`is`.android.favorites.repository.remote

import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Favorites of the connected user, served from the V3 base URL.
 */
interface FavoritesService {

    /**
     * Retrofit leaves body() null on a non-2xx answer, so the list is read only after checking
     * isSuccessful.
     */
    @GET("networks/{networkId}/favorites/places")
    suspend fun getFavoritePlaces(@Path("networkId") networkId: Int): Response<List<FavoritePlace>>

    /**
     * Answers with the place as the service stored it, so the caller can keep that entity instead
     * of the request.
     */
    @POST("networks/{networkId}/favorites/places")
    suspend fun addFavoritePlace(@Path("networkId") networkId: Int,
                                 @Body request: FavoritePlaceRequest): Response<FavoritePlace>

    /**
     * Replaces the place named by favoriteId with the whole request.
     * FavoritePlaceRequest.buildFrom rebuilds a request from a stored place and fills a missing
     * address from the place's name and coordinates.
     */
    @PUT("networks/{networkId}/favorites/places/{favoriteId}")
    suspend fun updateFavoritePlace(@Path("networkId") networkId: Int,
                                    @Path("favoriteId") favoriteId: String,
                                    @Body request: FavoritePlaceRequest): Response<FavoritePlace>

    /**
     * Response<Unit> has no body to read, so success shows only in the status code.
     */
    @DELETE("networks/{networkId}/favorites/places/{favoriteId}")
    suspend fun deleteFavoritePlace(@Path("networkId") networkId: Int,
                                    @Path("favoriteId") favoriteId: String): Response<Unit>

    @GET("networks/{networkId}/favorites/lines")
    suspend fun getFavoriteLines(@Path("networkId") networkId: Int): Response<List<FavoriteLine>>

    /**
     * The request wraps the line itself in its data field, typed here as ISLine.
     */
    @POST("networks/{networkId}/favorites/lines")
    suspend fun addFavoriteLine(@Path("networkId") networkId: Int,
                                @Body request: FavoriteLineRequest<ISLine>): Response<FavoriteLine>

    @DELETE("networks/{networkId}/favorites/lines/{favoriteId}")
    suspend fun deleteFavoriteLine(@Path("networkId") networkId: Int,
                                   @Path("favoriteId") favoriteId: String): Response<Unit>

    /**
     * Schedules of every kind come back in one list, unlike the kind-specific add endpoints below.
     */
    @GET("networks/{networkId}/favorites/schedules")
    suspend fun getFavoriteSchedules(@Path("networkId") networkId: Int): Response<List<FavoriteSchedule>>

    /**
     * All four add endpoints take the same request type. The path alone names the kind, so the
     * caller must pick the endpoint that matches the schedule.
     */
    @POST("networks/{networkId}/favorites/schedules/stopAreaToStopArea")
    suspend fun addFavoriteScheduleStopAreaToStopArea(@Path("networkId") networkId: Int,
                                                      @Body request: IFavoriteScheduleRequest): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopAreaWithDirection")
    suspend fun addFavoriteScheduleStopAreaWithDirection(@Path("networkId") networkId: Int,
                                                         @Body request: IFavoriteScheduleRequest): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopAreaWithDisplay")
    suspend fun addFavoriteScheduleStopAreaWithDisplay(@Path("networkId") networkId: Int,
                                                       @Body request: IFavoriteScheduleRequest): Response<FavoriteSchedule>

    @POST("networks/{networkId}/favorites/schedules/stopPointWithDirection")
    suspend fun addFavoriteScheduleStopPointWithDirection(@Path("networkId") networkId: Int,
                                                          @Body request: IFavoriteScheduleRequest): Response<FavoriteSchedule>

    @DELETE("networks/{networkId}/favorites/schedules/{favoriteId}")
    suspend fun deleteFavoriteSchedule(@Path("networkId") networkId: Int,
                                       @Path("favoriteId") favoriteId: String): Response<Unit>

    /**
     * Sends the new order of the places, lines or schedules listed in the body.
     */
    @PUT("networks/{networkId}/favorites/order")
    suspend fun updateFavoriteOrder(@Path("networkId") networkId: Int,
                                    @Body request: FavoriteUpdateRequest): Response<Unit>

    /**
     * Sends every local favorite and the preferences, and answers with the account's merged lists
     * as entities.
     */
    @POST("networks/{networkId}/favorites/sync")
    suspend fun syncFavorite(@Path("networkId") networkId: Int,
                             @Body request: FavoriteSyncRequest): Response<FavoriteSyncResponse>
}
