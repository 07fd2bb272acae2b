/*
 * Fetches place search results and recent and favorite places from remote and local sources, and
 * keeps the latest results in memory. getPlaces stores the result-list id and items, which track
 * and addSearchItem read later, so those two only act after a successful search. Recent places
 * come from the remote or the local source depending on the has_remote_history resource flag, and
 * only the remote path fills the history cache. Favorites come from the local source and stay
 * cached until deleteLocalHistory resets them. Records that fail conversion are logged and dropped
 * rather than failing the whole call.
 */
package com.calberio.repository.searchplace.data

import android.content.res.Resources
import com.calberio.log.Timber
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.R
import com.calberio.repository.searchplace.data.model.toPlace
import com.calberio.repository.searchplace.data.model.toPlaceDb
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BIEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlaceRepository(
    private val resources: Resources
) : KoinComponent {
    /**
     * These collaborators are resolved lazily through Koin on first access, so they must be
     * registered before any method here runs.
     */
    private val localDataSource: PlaceLocalDataSource by inject()
    private val remoteDataSource: PlaceRemoteDataSource by inject()
    private val sdkTagManager: SDKTagManager by inject()

    /**
     * For each cache, null means not loaded yet; the getCached methods load only on null, so an
     * empty list counts as a loaded answer.
     */
    private var cachedHistoryPlaceItems: List<SearchPlace>? = null
    private var cachedFavoriteItems: List<IFavoritePlace<Any>>? = null
    private var cachedSearchPlaceItems: List<SearchPlace>? = null
    /**
     * Holds the id of the last successful search list. It stays null until getPlaces succeeds and
     * holds "" when the response carried no id.
     */
    private var cachedResultId: String? = null

    /**
     * Runs on the IO dispatcher and sends a view-place event that pairs the last search list id
     * with the chosen item. Without a prior successful getPlaces it returns an error and sends
     * nothing.
     */
    suspend fun track(itemId: String): Result<Unit> = withContext(Dispatchers.IO) {
        cachedResultId?.let { resultId ->
            sdkTagManager.track(BIEvents.VIEW_PLACE.value) {
                setTags(
                    listOf(
                        BaseTag(Events.ITEM_LIST_ID.value, resultId),
                        BaseTag(Events.ITEM_SELECTED.value, itemId)
                    )
                )
                bi { }
            }
            Result.Success(Unit)
        } ?: Result.Error(Exception("Nothing to track here"))
    }

    fun addSearchItem(itemId: String) {
        // Only items from the last getPlaces result can be saved; an unknown id returns silently
        // without saving.
        val currentItem = cachedSearchPlaceItems?.firstOrNull { it.id == itemId } ?: return
        localDataSource.saveSearchItem(currentItem.toPlaceDb())
    }

    fun deleteSearchItemById(itemId: String): Result<Unit> {
        return localDataSource.deleteSearchItemById(itemId)
    }

    /**
     * Saves any place directly, with no need for it to be in the search cache.
     */
    fun addItem(item: SearchPlace) {
        localDataSource.saveSearchItem(item.toPlaceDb())
    }

    suspend fun addFavoritePlace(request: FavoritePlaceRequest): Result<Unit> {
        return localDataSource.addFavoritePlace(request)
    }

    /**
     * On success both search caches are replaced. On error the previous ones are kept, so track
     * and addSearchItem still refer to the earlier search.
     */
    suspend fun getPlaces(search: String, limit: Int): Result<List<SearchPlace>> {
        val response = getPlacesResult(search, limit)
        return when (response) {
            is Result.Success -> {
                cachedResultId = response.data.first
                cachedSearchPlaceItems = response.data.second
                Result.Success(response.data.second)
            }
            is Result.Error -> response
        }
    }

    private suspend fun getPlacesResult(
        search: String,
        limit: Int
    ): Result<Pair<String, List<SearchPlace>>> {
        val response = remoteDataSource.loadPlace(search, limit)
        return when (response) {
            is Result.Success -> {
                val placesDtoResponse = response.data
                // Each DTO is converted on its own, and one that throws is logged and skipped. For
                // example, 5 places with 2 failures yield a list of 3.
                val places = placesDtoResponse.places
                    .mapNotNull { item ->
                        try {
                            item.toPlace()
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }
                    }
                // When the response has no places or every conversion failed, the result is
                // NoDataException, so callers never receive a successful empty list.
                return if (places.isNotEmpty()) {
                    // A missing id becomes "", so cachedResultId is non-null after any success and
                    // track will send an event.
                    Result.Success(Pair(placesDtoResponse.id ?: "", places))
                } else Result.Error(NoDataException())
            }
            is Result.Error -> {
                Timber.w(response.exception.cause, response.exception.localizedMessage)
                response
            }
        }
    }

    private fun setCachedPlaceItems(items: List<SearchPlace>) {
        this.cachedHistoryPlaceItems = items
    }

    private fun setCachedFavoriteItems(items: List<IFavoritePlace<Any>>) {
        this.cachedFavoriteItems = items
    }

    /**
     * With remote history, the cache is returned if set and loaded otherwise. Without remote
     * history, local storage is always read, since that path never fills the cache.
     */
    suspend fun getCachedRecentPlaceItems(): Result<List<SearchPlace>> {
        return if (resources.getBoolean(R.bool.has_remote_history)) {
            cachedHistoryPlaceItems?.let {
                Result.Success(it)
            } ?: getRecentPlaceItems()
        } else {
            getRecentPlaceItems()
        }
    }

    suspend fun getRecentPlaceItems(): Result<List<SearchPlace>> {
        return if (resources.getBoolean(R.bool.has_remote_history)) {
            val dto = remoteDataSource.getRecentPlaceItems()
            when (dto) {
                is Result.Success -> {
                    val items = dto.data.mapNotNull { dto ->
                        try {
                            dto.toPlace()
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }
                    }
                    // Only the remote path caches. An error leaves the previous cache untouched.
                    setCachedPlaceItems(items)
                    Result.Success(items)
                }
                is Result.Error -> {
                    Timber.w(dto.exception.cause, dto.exception.localizedMessage)
                    dto
                }
            }
        } else {
            // Local records get the same drop-on-failure conversion but are not cached.
            when (val result = localDataSource.getRecentPlaceItems()) {
                is Result.Success ->
                    Result.Success(
                        result.data.mapNotNull { dto ->
                            try {
                                dto.toPlace()
                            } catch (e: Exception) {
                                Timber.w(e)
                                null
                            }
                        }
                    )
                is Result.Error -> {
                    Timber.w(result.exception.cause, result.exception.localizedMessage)
                    result
                }
            }
        }
    }

    suspend fun getCachedFavoriteItems(): Result<List<IFavoritePlace<Any>>> {
        return cachedFavoriteItems?.let {
            Result.Success(it)
        } ?: getFavoriteItems()
    }

    suspend fun getFavoriteItems(): Result<List<IFavoritePlace<Any>>> {
        return when (val response = localDataSource.getFavoritePlaceItems()) {
            is Result.Success -> {
                // The cache is filled only on success, so after an error the next cached call
                // tries loading again.
                setCachedFavoriteItems(response.data)
                response
            }
            is Result.Error -> {
                Timber.w(response.exception.cause, response.exception.localizedMessage)
                response
            }
        }
    }

    /**
     * Clears locally stored search items on the IO dispatcher. cachedResultId is left as is, so
     * track can still send events for the last list id.
     */
    suspend fun deleteLocalHistory() {
        withContext(Dispatchers.IO) {
            localDataSource.deleteAllSearchItems()
            // Favorites are reset to null so the cached getter reloads them. The history caches
            // get empty lists, so they return nothing until an uncached getter reloads.
            cachedFavoriteItems = null
            setCachedPlaceItems(emptyList())
            cachedSearchPlaceItems = emptyList()
        }
    }
}
