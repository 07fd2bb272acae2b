/*
 * Keeps the user's favorite places, lines and schedules in a local FavoritesDatabase and mirrors
 * changes to a remote API when canUseRemoteFavorites allows it. Most operations go through
 * createFavoriteLiveData, which either runs a remote request and writes its body into the
 * database, or runs an offline block that edits the database directly, and then emits the database
 * contents as Resource values. Suspend variants and a Store of places offer coroutine paths.
 * syncFavorites uploads the whole local set and replaces all three tables with the server's
 * answer. The SYNC_AFTER_UPDATE preference and isSyncNeeded flag gate remote calls, but
 * syncFavorites does not check them.
 */
package com.`is`.android.favorites.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.log.Timber
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull
import com.calberio.sdk.result.parse
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncSubscriber
import com.`is`.android.favorites.repository.remote.api.request.sync.toFavoriteSyncRequest
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import retrofit2.Response

/**
 * Koin component whose dependencies are resolved lazily through inject, so nothing is looked up
 * until first use; getInstance also hands out one shared instance outside Koin.
 */
class FavoriteRepository : KoinComponent {
    private val remoteDataSource: FavoriteRemoteDataSource by inject()
    private val tokenRepository: TokenRepository by inject()

    /**
     * When true, remote calls are only allowed once the [SYNC_AFTER_UPDATE] pref is set.
     */
    var isSyncNeeded = true

    /**
     * Holds the SYNC_AFTER_UPDATE flag read by canUseRemoteFavorites and the subscriber id read by
     * syncFavorites.
     */
    val prefs by inject<SharedPreferences>()
    val res by inject<Resources>()

    /**
     * Database with separate DAOs for places, lines and schedules; every method below reads or
     * writes through it.
     */
    internal val localDataSource: FavoritesDatabase by inject()

    /**
     * Store of all favorite places keyed by Unit: the fetcher calls the API only when remote use
     * is allowed and otherwise throws NoDataException, the reader streams the place table, and the
     * writer replaces that table with the fetched list.
     */
    val favoritePlaces: Store<Unit, List<IFavoritePlace<Any>>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            if (!canUseRemoteFavorites()) throw NoDataException()
            // If getOrNull yields null, the !! throws NullPointerException, so the fetch fails and
            // nothing is written.
            remoteDataSource.getFavoritePlaces().parse().getOrNull()!!
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Unit -> localDataSource.favoritePlaceDao().fetchAllFlow() as Flow<List<IFavoritePlace<Any>>> },
            writer = { _: Unit, entities: List<FavoritePlace> ->
                localDataSource.favoritePlaceDao().apply {
                    // Clearing before inserting makes the table hold exactly the fetched list, so
                    // places removed on the server do not linger locally.
                    deleteAll()
                    insertAll(entities)
                }
            },
            delete = { _: Unit -> localDataSource.favoritePlaceDao().deleteAll() },
            deleteAll = { localDataSource.favoritePlaceDao().deleteAll() }
        )
    ).build()

    /**
     * Remote calls need a connected user, and either the [SYNC_AFTER_UPDATE] pref set to true
     * or no sync needed.
     */
    internal suspend fun canUseRemoteFavorites(): Boolean {
        // Defaults to false, so a missing pref blocks remote calls while isSyncNeeded is true.
        val canSync = prefs.getBoolean(SYNC_AFTER_UPDATE, false)
        // Example: connected user, pref unset, isSyncNeeded true gives false; the same user with
        // isSyncNeeded false gives true whatever the pref holds; no connected user always gives
        // false.
        return tokenRepository.hasConnectedUser() && (canSync || !isSyncNeeded)
    }

    @Deprecated("Use suspend fun addFavoritePlaceAsync instead")
    fun addFavoritePlace(request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<Nothing>>> {
        // Online, the request's returned place is inserted; offline, the duplicate check decides
        // between a local insert at the top and a 409 error.
        return createFavoriteLiveData(
            requestBlock = {
                remoteDataSource.addFavoritePlace(request)
            },
            responseBlock = { data ->
                localDataSource.favoritePlaceDao().insert(data)
            },
            offlineBlock = {
                val shouldSave = !existingFavorite(request)
                if (shouldSave) {
                    // Returning null makes createFavoriteLiveData emit success(null), since this
                    // call passes no loadDbBlock.
                    addFavoriteAtFirstOrder(request)
                    null
                } else {
                    // Not saved, send error
                    Resource.error(ISApiError(409, "", "Favorite already exists"), null)
                }
            }
        )
    }

    /**
     * Runs on the IO dispatcher. Both the offline and the online branch return a place built from
     * the request with request.id, not from the server body.
     */
    suspend fun addFavoritePlaceAsync(request: FavoritePlaceRequest): Result<out IFavoritePlace<*>> = withContext(Dispatchers.IO) {
        if (!existingFavorite(request)) {
            // Offline path: the place is stored locally at order 0 and the other places are
            // shifted down.
            if (!canUseRemoteFavorites()) {
                addFavoriteAtFirstOrder(request)
            } else {
                val response = remoteDataSource.addFavoritePlace(request)
                // Any unsuccessful response is reported as a 409 error, whatever status code the
                // server sent.
                if (response.isSuccessful) {
                    localDataSource.favoritePlaceDao().insert(response.body())
                } else return@withContext Result.Error(Exception("Favorite already exists"), 409)
            }
            Result.Success(request.toFavoritePlace(request.id))
        } else Result.Error(Exception("Favorite already exists"), 409)
    }

    /**
     * Example: stored places [a, b] and new id c give [c, a, b], then orders c=0, a=1, b=2. The
     * ids are read before the insert, so c appears only once in the list.
     */
    internal suspend fun addFavoriteAtFirstOrder(request: FavoritePlaceRequest) {
        // update favorites order
        val existingFavIds = localDataSource.favoritePlaceDao().fetchAll().map { favorite -> favorite.id }.toMutableList()
        existingFavIds.add(0, request.id)
        request.order = 0 // Faved on the first order
        localDataSource.favoritePlaceDao().insert(request.toFavoritePlace(request.id))
        // Also pushes the new order remotely when allowed; the returned Response is not checked.
        updateFavoritePlaceOrderAsync(existingFavIds)
    }

    /**
     * HOME and WORK places count as duplicates when any stored place matches the label or the
     * icon; all other places match by id only.
     */
    private fun existingFavorite(request: FavoritePlaceRequest): Boolean {
        val exists = when (request.picto) {
            FavoritePlace.Icon.HOME, FavoritePlace.Icon.WORK -> {
                localDataSource.favoritePlaceDao().countPlacesWithSameNameOrIcon(request.label, request.picto.toString()) > 0
            }
            else -> {
                localDataSource.favoritePlaceDao().exists(request.id) > 0
            }
        }
        return exists
    }

    /**
     * Blocking read of the place table with no remote refresh.
     */
    fun getFavPlaces(): List<FavoritePlace> {
        return localDataSource.favoritePlaceDao().fetchAll()
    }

    /**
     * Online, the whole place table is replaced by the server list; in both paths the live table
     * is then emitted as success.
     */
    fun getFavoritePlacesLegacy(): LiveData<Resource<List<IFavoritePlace<Nothing>>>> {
        return createFavoriteLiveData(
            requestBlock = {
                remoteDataSource.getFavoritePlaces()
            },
            responseBlock = { data ->
                localDataSource.favoritePlaceDao().apply {
                    deleteAll()
                    insertAll(data)
                }
            },
            loadDbBlock = {
                localDataSource.favoritePlaceDao().fetchAllLive()
            }
        ) as LiveData<Resource<List<IFavoritePlace<Nothing>>>>
    }

    /**
     * Reads from the database only. With no requestBlock it always takes the offline branch, and
     * with no offlineBlock it emits the live row.
     */
    fun getFavoritePlace(favoriteId: String): LiveData<Resource<IFavoritePlace<Nothing>>> {
        return createFavoriteLiveData<IFavoritePlace<*>, Any>(
            loadDbBlock = {
                localDataSource.favoritePlaceDao().fetchByIdLive(favoriteId) as? LiveData<IFavoritePlace<*>>
            }
        ) as LiveData<Resource<IFavoritePlace<Nothing>>>
    }

    /**
     * The local row is updated before the remote request, so it keeps the new values even when the
     * request fails and an error is emitted.
     */
    fun updateFavoritePlace(id: String, request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<Nothing>>> {
        return createFavoriteLiveData(
            requestBlock = {
                localDataSource.favoritePlaceDao().update(request.toFavoritePlace(id))
                remoteDataSource.updateFavoritePlace(id, request)
            },
            offlineBlock = {
                localDataSource.favoritePlaceDao().update(request.toFavoritePlace(id))
                null
            },
            loadDbBlock = {
                localDataSource.favoritePlaceDao().fetchByIdLive(id)
            }
        ) as LiveData<Resource<IFavoritePlace<Nothing>>>
    }

    /**
     * Example: [x, y] sets x=0 and y=1 locally and adds the same pairs to one batch request. When
     * remote use is not allowed, a synthetic success Response is returned instead of calling the
     * API.
     */
    internal suspend fun updateFavoritePlaceOrderAsync(favIds: List<String>): Response<Unit> {
        val update = FavoriteUpdateRequest(places = arrayListOf())
        favIds.forEachIndexed { index, favId ->
            localDataSource.favoritePlaceDao().updateOrder(favId, index)
            update.places?.add(FavoriteUpdateRequest.FavoritePlaces(favId, index))
        }
        return if (!canUseRemoteFavorites()) {
            Response.success(Unit)
        } else remoteDataSource.updateFavoriteOrder(update)
    }

    /**
     * LiveData form of updateFavoritePlaceOrderAsync. With no loadDbBlock it finishes with
     * success(null) or an error.
     */
    fun updateFavoritePlaceOrder(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val update = FavoriteUpdateRequest(places = arrayListOf())
                favIds.forEachIndexed { index, favId ->
                    localDataSource.favoritePlaceDao().updateOrder(favId, index)
                    update.places?.add(FavoriteUpdateRequest.FavoritePlaces(favId, index))
                }
                remoteDataSource.updateFavoriteOrder(update)
            },
            offlineBlock = {
                favIds.forEachIndexed { index, favId -> localDataSource.favoritePlaceDao().updateOrder(favId, index) }
                null
            }
        )
    }

    /**
     * Online, the local row is deleted only after a successful response; on a failed response it
     * stays and an error is emitted.
     */
    fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                remoteDataSource.deleteFavoritePlace(favoriteId)
            },
            responseBlock = {
                localDataSource.favoritePlaceDao().deleteById(favoriteId)
            },
            offlineBlock = {
                localDataSource.favoritePlaceDao().deleteById(favoriteId)
                null
            }
        )

    }

    /**
     * Live data calls
     */
    fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<Nothing>>>> {
        // Same replace-all pattern as the places: a successful fetch clears the line table and
        // inserts the server list before the live table is emitted.
        return createFavoriteLiveData(
            requestBlock = { remoteDataSource.getFavoriteLines() },
            responseBlock = { data: List<FavoriteLine> ->
                localDataSource.favoriteLineDao().deleteAll()
                localDataSource.favoriteLineDao().insertAll(data)
            },
            loadDbBlock = {
                localDataSource.favoriteLineDao().fetchAllLive() as? LiveData<List<IFavoriteLine<*>>>
            }
        ) as LiveData<Resource<List<IFavoriteLine<Nothing>>>>
    }

    /**
     * Online, the server's line is inserted as returned without renumbering; offline, the new line
     * goes to order 0 and the others are pushed down.
     */
    fun addFavoriteLine(request: FavoriteLineRequest<ISLine>): LiveData<Resource<IFavoriteLine<Nothing>>> {
        return createFavoriteLiveData(
            requestBlock = { remoteDataSource.addFavoriteLine(request) },
            responseBlock = { data: FavoriteLine ->
                localDataSource.favoriteLineDao().insert(data)
            },
            offlineBlock = {
                // update favorites (+1 order numbers)
                localDataSource.favoriteLineDao().apply {
                    // Renumbers in fetchAll order: with three stored lines they get orders 1, 2
                    // and 3, and the new line takes 0.
                    this.fetchAll()
                        .forEachIndexed { index, favorite ->
                            updateOrderValue(favorite.favoriteId, index + 1)
                        }
                    insert(request.toFavoriteLine(0))
                }
                null
            }
        )
    }

    /**
     * Each id gets its list index as its order, locally and in one batch request; offline only the
     * local orders change.
     */
    fun updateFavoriteLine(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val update = FavoriteUpdateRequest(lines = arrayListOf())
                // update database
                favIds.forEachIndexed { index, favId ->
                    localDataSource.favoriteLineDao().updateOrder(favId, index)
                    update.lines?.add(FavoriteUpdateRequest.FavoriteLines(favId, index))
                }
                remoteDataSource.updateFavoriteOrder(update)
            },
            offlineBlock = {
                favIds.forEachIndexed { index, favId ->
                    // update database
                    localDataSource.favoriteLineDao().updateOrder(favId, index)
                }
                null
            }
        )
    }

    /**
     * Online, the local row is deleted only after a successful response; offline it is deleted
     * directly.
     */
    fun deleteFavoriteLine(id: String): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                remoteDataSource.deleteFavoriteLine(id)
            },
            responseBlock = {
                localDataSource.favoriteLineDao().deleteById(id)
            },
            offlineBlock = {
                localDataSource.favoriteLineDao().deleteById(id)
                null
            }
        )
    }

    // --------------
    // Schedules

    fun getFavoriteSchedules(): LiveData<Resource<List<IFavoriteSchedule<Nothing>>>> {
        // A successful fetch replaces the schedule table with the server list, then the live table
        // is emitted.
        return createFavoriteLiveData(
            requestBlock = { remoteDataSource.getFavoriteSchedules() },
            responseBlock = { data: List<FavoriteSchedule> ->
                localDataSource.favoriteScheduleDao().deleteAll()
                localDataSource.favoriteScheduleDao().insertAll(data)
            },
            loadDbBlock = {
                localDataSource.favoriteScheduleDao().fetchAllLive()
            }
        ) as LiveData<Resource<List<IFavoriteSchedule<Nothing>>>>
    }

    /**
     * Runs the blocking DAO read on the IO dispatcher.
     */
    suspend fun getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>> = withContext(Dispatchers.IO) {
        localDataSource.favoriteScheduleDao().fetchAll()
    }

    /**
     * Blocking read of the schedule table with no remote refresh.
     */
    fun getFavSchedules(): List<FavoriteSchedule> {
        return localDataSource.favoriteScheduleDao().fetchAll()
    }

    /**
     * The result passes through distinctUntilChanged, so consecutive Resource values that are
     * equal are emitted only once.
     */
    fun addFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): LiveData<Resource<IFavoriteSchedule<Nothing>>> {
        return createFavoriteLiveData(
            requestBlock = {
                val request = IFavoriteScheduleRequest(favoriteSchedule)
                return@createFavoriteLiveData when (favoriteSchedule.favoriteType) {
                    // Each favoriteType has its own endpoint; LINE_STOPPOINT_DIRECTION and any
                    // other type fall to the stop-point-with-direction call.
                    FavoriteType.LINE_STOPAREA_TO_STOPAREA -> remoteDataSource.addFavoriteScheduleStopAreaToStopArea(request)
                    FavoriteType.LINE_STOPAREA_DIRECTION -> remoteDataSource.addFavoriteScheduleStopAreaWithDirection(request)
                    FavoriteType.LINE_STOPAREA_DISPLAY -> remoteDataSource.addFavoriteScheduleStopAreaWithDisplay(request)
                    else -> remoteDataSource.addFavoriteScheduleStopPointWithDirection(request)
                }
            },
            responseBlock = { data: FavoriteSchedule ->
                localDataSource.favoriteScheduleDao().insert(data)
            },
            offlineBlock = {
                localDataSource.favoriteScheduleDao().apply {
                    // Offline insert at the top: existing schedules get orders 1..n in fetchAll
                    // order, and the new one is stored with order 0.
                    this.fetchAll().forEachIndexed { index, favoriteSchedule ->
                        updateOrderValue(favoriteSchedule.favoriteId, index + 1)
                    }
                    insert(favoriteSchedule.toFavoriteSchedule(0))
                }
                null
            },
            loadDbBlock = {
                localDataSource.favoriteScheduleDao().fetchByIdLive(favoriteSchedule.favoriteId) as? LiveData<IFavoriteSchedule<*>>
            }
        ).distinctUntilChanged() as LiveData<Resource<IFavoriteSchedule<Nothing>>>
    }

    /**
     * Online, the local schedule is removed only after a successful response; offline it is
     * removed directly.
     */
    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                remoteDataSource.deleteFavoriteSchedule(favoriteId)
            },
            responseBlock = {
                localDataSource.favoriteScheduleDao().deleteById(favoriteId)
            },
            offlineBlock = {
                localDataSource.favoriteScheduleDao().deleteById(favoriteId)
                null
            }
        )
    }

    /**
     * Same index-as-order scheme as the places and lines, sent in the schedules list of the batch
     * request.
     */
    fun updateFavoriteSchedule(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val update = FavoriteUpdateRequest(schedules = arrayListOf())
                // update each item order
                favIds.forEachIndexed { index, favId ->
                    localDataSource.favoriteScheduleDao().updateOrder(favId, index)
                    update.schedules?.add(FavoriteUpdateRequest.FavoriteSchedules(favId, index))
                }
                remoteDataSource.updateFavoriteOrder(update)
            },
            offlineBlock = {
                // update each item order
                favIds.forEachIndexed { index, favId ->
                    localDataSource.favoriteScheduleDao().updateOrder(favId, index)
                }
                null
            }
        )
    }

    /**
     * Blocking read of the line table with no remote refresh.
     */
    fun getFavLines(): List<FavoriteLine> {
        return localDataSource.favoriteLineDao().fetchAll()
    }

    /**
     * Uploads a snapshot of every local favorite plus the user's preferences. A missing subscriber
     * id pref becomes an empty string.
     */
    suspend fun syncFavorites(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse> {
        val request = FavoriteSyncRequest(
            subscriber = FavoriteSyncSubscriber(prefs.getString("alerting_subscriber_id_pref", "").orEmpty()),
            favorites = localDataSource.run {
                FavoriteSyncRequest.Favorites(
                    places = favoritePlaceDao().fetchAll()
                        .map { favoritePlace -> FavoritePlaceRequest.buildFrom(favoritePlace) },
                    lines = favoriteLineDao().fetchAll()
                        .map {
                            // Copies only data, order and id from each stored line into the
                            // request.
                            FavoriteLineRequest<ISLine>().apply {
                                data = it.data
                                order = it.order
                                id = it.id
                            }
                        },
                    schedules = run {
                        // Schedules are split into one list per type; types not named here go to
                        // stopAreaSchedules, unlike addFavoriteSchedule, which sends them to the
                        // stop-point endpoint.
                        val schedulesRequests = FavoriteSyncRequest.Favorites.Schedules()
                        favoriteScheduleDao().fetchAll().forEach { schedule ->
                            val request = IFavoriteScheduleRequest(schedule)
                            when (schedule.favoriteType) {
                                FavoriteType.LINE_STOPAREA_TO_STOPAREA -> schedulesRequests.stopAreaToStopAreaSchedules.add(request)

                                FavoriteType.LINE_STOPAREA_DIRECTION -> schedulesRequests.stopAreaWithDirectionSchedules.add(request)

                                FavoriteType.LINE_STOPAREA_DISPLAY -> schedulesRequests.stopAreaWithDisplaySchedules.add(request)

                                FavoriteType.LINE_STOPPOINT_DIRECTION -> schedulesRequests.stopPointWithDirectionSchedules.add(request)

                                else -> schedulesRequests.stopAreaSchedules.add(request)
                            }
                        }
                        schedulesRequests
                    }
                )
            },
            preferences = userPreferences.toFavoriteSyncRequest()
        )
        return try {
            val response = remoteDataSource.syncFavorite(request)
            // A successful response with a null body is not treated as success; it goes through
            // parse like an error response.
            if (response.isSuccessful && response.body() != null) {
                Result.Success(response.body()!!)
            } else {
                response.parse()
            }
        } catch (throwable: Exception) {
            // Any exception becomes an Error: timeouts, refused connections and unknown hosts get
            // the localized not-connected message, and everything else gets a fixed text.
            Timber.w(throwable)
            Result.Error(
                NetworkCallException(
                    when (throwable) {
                        is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                            // Resolves the Android Context from Koin's global container to read
                            // the string resource.
                            GlobalContext.get().get<Context>().run {
                                getString(R.string.error_network_not_connected)
                            }
                        }
                        else -> "Unable to sync local favorite"
                    },

                    throwable
                )
            )
        }.also {
            Timber.d("Favorite Sync response : $it")
            // Only a Success replaces local data. Each of the three tables is cleared and refilled
            // in turn from the server's lists, and any Error leaves the database untouched.
            if (it is Result.Success) {
                val data = it.data
                with(localDataSource) {
                    Timber.d("Saving favorite places...")
                    favoritePlaceDao().apply {
                        Timber.d("Deleting all...")
                        deleteAll()
                        Timber.d("Adding all : ${data.favorites.places}")
                        insertAll(data.favorites.places)
                    }
                    Timber.d("Saving favorite lines...")
                    favoriteLineDao().apply {
                        Timber.d("Deleting all...")
                        deleteAll()
                        Timber.d("Adding all : ${data.favorites.lines}")
                        insertAll(data.favorites.lines)
                    }
                    Timber.d("Saving favorite schedules...")
                    favoriteScheduleDao().apply {
                        Timber.d("Deleting all...")
                        deleteAll()
                        Timber.d("Adding all : ${data.favorites.schedules}")
                        insertAll(data.favorites.schedules)
                    }
                }
            }
        }
    }

    /**
     * Resets the [SYNC_AFTER_UPDATE] pref to false when a sync is needed.
     */
    fun unSyncFavorites() {
        // When isSyncNeeded is false this does nothing, and canUseRemoteFavorites ignores the pref
        // in that case anyway.
        if (isSyncNeeded) {
            prefs.edit().putBoolean(SYNC_AFTER_UPDATE, false).apply()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): FavoriteRepository {
            // Creates the repository on first call and returns that same object afterwards.
            return instance ?: FavoriteRepository().also { instance = it }
        }

        private var instance: FavoriteRepository? = null

        /**
         * Preference key read by canUseRemoteFavorites and cleared by unSyncFavorites.
         */
        const val SYNC_AFTER_UPDATE = "FavoritesShouldSyncAfterUpdatePref"
    }

    private fun <I, T : Any> createFavoriteLiveData(
        requestBlock: (suspend () -> Response<T>)? = null,
        responseBlock: ((T) -> Unit)? = null,
        offlineBlock: (suspend () -> Resource<I>?)? = null,
        loadDbBlock: (() -> LiveData<I>?)? = null
    ): LiveData<Resource<I>> {
        // Runs on IO. Under the androidx liveData builder, the block is cancelled if the LiveData
        // stays without active observers for 10000 ms.
        return liveData(Dispatchers.IO, timeoutInMs = 10000) {
            try {
                // Taken before the request so the error branch can attach the last known database
                // value; that value is null if the source has not loaded yet.
                val dbData = loadDbBlock?.invoke()
                emit(Resource.loading(null))

                // Remote needs both permission and a requestBlock; otherwise the offline path runs
                // even when online.
                if (canUseRemoteFavorites() && requestBlock != null) {
                    val response = requestBlock()
                    if (response.isSuccessful) {
                        // A null body skips responseBlock, so nothing is written locally.
                        response.body()?.let { r ->
                            responseBlock?.invoke(r)
                        }

                        // loadDbBlock is called again after the write so the emitted source
                        // reflects it; each database change maps to a new success, and without a
                        // loadDbBlock a single success(null) is emitted.
                        loadDbBlock?.invoke()?.let {
                            emitSource(it.map { data -> Resource.success(data) })
                        } ?: emit(Resource.success(null))
                    } else {
                        // Example: a 404 with message "Not Found" gives ISApiError(404, "404",
                        // "Not Found") with the cached database value as data.
                        emit(Resource.error(ISApiError(response.code(), response.code().toString(), response.message()), dbData?.value))
                    }
                } else {
                    // A non-null offline result is emitted as-is, such as the 409 error; null
                    // falls back to the database source or success(null).
                    offlineBlock?.invoke()?.let { r ->
                        emit(r)
                    } ?: run {
                        dbData?.let { emitSource(it.map { data -> Resource.success(data) }) } ?: emit(Resource.success(null))
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by a request or DAO call, is reported as
                // error 500 "server_error" with no data.
                emit(Resource.error(ISApiError(500, "server_error", e.message), null))
            }
        }
    }

    /**
     * Overwrites the stored place's type, id, name and coordinates with newPlace and saves the row
     * locally; no remote call is made.
     */
    fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: ISPlace) {
        Timber.d("UPDATE FAV PLACE ${newPlace.id}")
        favoritePlace.data.run {
            type = newPlace.type
            id = newPlace.id
            name = newPlace.name
            lat = newPlace.lat
            lon = newPlace.lon
        }
        localDataSource.favoritePlaceDao().update(favoritePlace)
    }

    /**
     * Replaces the schedule's stop area id, name and coordinates with newPlace and saves locally
     * only.
     */
    fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: ISPlace) {
        Timber.d("UPDATE FAV SCHEDULE ${newPlace.id}")
        favoriteSchedule.stopArea.run {
            id = newPlace.id
            name = newPlace.name
            lat = newPlace.lat
            lon = newPlace.lon
        }
        localDataSource.favoriteScheduleDao().update(favoriteSchedule)
    }

}
