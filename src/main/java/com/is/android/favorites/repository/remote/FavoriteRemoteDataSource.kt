/*
 * Makes the network calls for places, lines and schedules. Each suspend method adds the stored
 * networkId in front of its arguments, forwards them to FavoritesService and returns the Retrofit
 * Response as it comes. A suspend Retrofit call declared to return Response hands back non-2xx
 * replies as unsuccessful responses; transport failures are thrown, so callers must handle both.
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

/**
 * Favorites calls for one network; the network id is the one Koin gave when it built this single.
 */
class FavoriteRemoteDataSource(
    private val service: FavoritesService,
    private val networkId: Int
) {

    /**
     * The body is a list of FavoritePlace rows, the same type the places DAO stores.
     */
    suspend fun getFavoritePlaces(): Response<List<FavoritePlace>> =
        service.getFavoritePlaces(networkId)

    suspend fun addFavoritePlace(request: FavoritePlaceRequest): Response<FavoritePlace> =
        service.addFavoritePlace(networkId, request)

    /**
     * id is passed to the service together with the request, after networkId.
     */
    suspend fun updateFavoritePlace(id: String, request: FavoritePlaceRequest): Response<FavoritePlace> =
        service.updateFavoritePlace(networkId, id, request)

    /**
     * The body carries nothing, so isSuccessful is the only result to check.
     */
    suspend fun deleteFavoritePlace(favoriteId: String): Response<Unit> =
        service.deleteFavoritePlace(networkId, favoriteId)

    suspend fun getFavoriteLines(): Response<List<FavoriteLine>> =
        service.getFavoriteLines(networkId)

    /**
     * Line requests are typed with ISLine, the data type a FavoriteLine stores.
     */
    suspend fun addFavoriteLine(request: FavoriteLineRequest<ISLine>): Response<FavoriteLine> =
        service.addFavoriteLine(networkId, request)

    suspend fun deleteFavoriteLine(id: String): Response<Unit> =
        service.deleteFavoriteLine(networkId, id)

    suspend fun getFavoriteSchedules(): Response<List<FavoriteSchedule>> =
        service.getFavoriteSchedules(networkId)

    /**
     * The four schedule add calls take the same IFavoriteScheduleRequest and differ only in the
     * service method they reach. Each returns the FavoriteSchedule created by the service.
     */
    suspend fun addFavoriteScheduleStopAreaToStopArea(request: IFavoriteScheduleRequest): Response<FavoriteSchedule> =
        service.addFavoriteScheduleStopAreaToStopArea(networkId, request)

    suspend fun addFavoriteScheduleStopAreaWithDirection(request: IFavoriteScheduleRequest): Response<FavoriteSchedule> =
        service.addFavoriteScheduleStopAreaWithDirection(networkId, request)

    suspend fun addFavoriteScheduleStopAreaWithDisplay(request: IFavoriteScheduleRequest): Response<FavoriteSchedule> =
        service.addFavoriteScheduleStopAreaWithDisplay(networkId, request)

    suspend fun addFavoriteScheduleStopPointWithDirection(request: IFavoriteScheduleRequest): Response<FavoriteSchedule> =
        service.addFavoriteScheduleStopPointWithDirection(networkId, request)

    /**
     * As with the other deletes, the Response has a Unit body and only its status tells the
     * result.
     */
    suspend fun deleteFavoriteSchedule(favoriteId: String): Response<Unit> =
        service.deleteFavoriteSchedule(networkId, favoriteId)

    /**
     * One FavoriteUpdateRequest carries the order change; the reply has no body.
     */
    suspend fun updateFavoriteOrder(update: FavoriteUpdateRequest): Response<Unit> =
        service.updateFavoriteOrder(networkId, update)

    /**
     * Unlike the other calls, this one sends a FavoriteSyncRequest and returns a
     * FavoriteSyncResponse body.
     */
    suspend fun syncFavorite(request: FavoriteSyncRequest): Response<FavoriteSyncResponse> =
        service.syncFavorite(networkId, request)
}
