/*
 * Drives a place-search screen: typed text becomes a list of search items, and a tapped item
 * becomes an origin or destination event according to the mode the screen was opened with. The
 * view observes the LiveData fields, and most writes use postValue because much of the work runs
 * on IO coroutines. Construction sets the current mode, which also posts the matching hint, and
 * then loads the default list. Text changes, selections, resets, deletions and favorite changes
 * each end by posting a fresh list. The fixed searchMode picks the selection rule, while the
 * mutable current mode picks the hint, whether the user-position entry appears and whether
 * defaults load at all.
 */
package com.calberio.search.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.Feature.Search.SearchMode
import com.calberio.core.util.Feature.Search.SearchMode.ADD_FAVORITE
import com.calberio.core.util.Feature.Search.SearchMode.BOTH
import com.calberio.core.util.Feature.Search.SearchMode.DESTINATION
import com.calberio.core.util.Feature.Search.SearchMode.ORIGIN
import com.calberio.core.util.Feature.Search.SearchMode.SEARCH
import com.calberio.core.util.Feature.Search.SearchMode.SEARCH_AROUNDME
import com.calberio.core.util.Feature.Search.SearchMode.VIA
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Poi
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrElse
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.domain.AddPlaceLocalUseCase
import com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase
import com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase
import com.calberio.search.domain.DeleteSearchItemByIdLocalUseCase
import com.calberio.search.domain.GetDefaultSearchItemsUseCase
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.calberio.search.domain.TrackSearchItemsUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * originPoi and destinationPoi are the ends already chosen before the screen opened; their ids are
 * checked so the other end cannot be set to the same place.
 */
internal class SearchViewModel(
    private val originPoi: Poi?,
    private val destinationPoi: Poi?,
    private val searchMode: SearchMode,
    private val defaultPlaces: GetDefaultSearchItemsUseCase,
    private val places: GetSearchItemsRemoteUseCase,
    private val savePlace: AddPlaceLocalUseCase,
    private val deletePlace: DeleteSearchItemByIdLocalUseCase,
    private val deleteFavoritePlace: DeleteFavoritePlaceByIdUseCase,
    private val saveRecentToFavorite: AddRecentItemToFavoritesLocalUseCase,
    private val locationClient: FusedLocationClient,
    private val resources: Resources,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val track: TrackSearchItemsUseCase,
) : ViewModel() {

    // Delay before querying remote places while the user is typing.
    companion object {

        /**
         * In milliseconds, so a remote query starts 600 ms after the last keystroke. It only
         * applies to queries of three or more characters.
         */
        const val DEFAULT_SEARCH_REMOTE_DEBOUNCE = 600L
    }

    /**
     * Holds the latest text-change job; each keystroke cancels it, so only the final text reaches
     * the remote call and posts results.
     */
    private var searchDebounceJob: Job? = null

    /**
     * The property initializer does not run the setter, so no hint is posted until init calls
     * setSearchMode; every later assignment posts the hint before storing the value.
     */
    private var _currentSearchMode: CurrentSearchMode = CurrentSearchMode.ORIGIN
        set(value) {
            _searchEditTextResHint.postValue(
                when (value) {
                    CurrentSearchMode.ORIGIN -> R.string.search_places_departure
                    CurrentSearchMode.DESTINATION -> R.string.search_places_arrival
                    CurrentSearchMode.VIA -> R.string.trip_search_step_hint
                    CurrentSearchMode.SEARCH -> R.string.search
                    CurrentSearchMode.SEARCH_AROUNDME -> R.string.search_places_around_me
                    CurrentSearchMode.ADD_FAVORITE -> R.string.search
                }
            )
            field = value
        }

    private val currentSearchMode: CurrentSearchMode
        get() = _currentSearchMode

    private var _searchList = MutableLiveData<List<SearchItem>>(emptyList())
    val searchList: LiveData<List<SearchItem>> get() = _searchList

    private var _originEvent = MutableLiveData<Event<SearchItem>>()
    val originEvent: LiveData<Event<SearchItem>> get() = _originEvent

    private var _destinationEvent = MutableLiveData<Event<SearchItem>>()
    val destinationEvent: LiveData<Event<SearchItem>> get() = _destinationEvent

    private var _animateToOrigin = MutableLiveData<Event<Unit>>()
    val animateToOrigin: LiveData<Event<Unit>> get() = _animateToOrigin

    private var _closeViewEvent = MutableLiveData<Event<Unit>>()
    val closeViewEvent: LiveData<Event<Unit>> get() = _closeViewEvent

    private var _errorEvent = MutableLiveData<Event<String>>()
    val errorEvent: LiveData<Event<String>> get() = _errorEvent

    private var _searchEditTextResHint = MutableLiveData<Int>()
    val searchEditTextResHint: LiveData<Int> get() = _searchEditTextResHint

    private var _searchEditText = MutableLiveData<String>()
    val searchEditText: LiveData<String> get() = _searchEditText

    private var _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private var _sameOriginDestinationError = MutableLiveData<Boolean>()
    val sameOriginDestinationError: LiveData<Boolean> get() = _sameOriginDestinationError

    /**
     * Set by the view through setOrigin and setDestination, then compared with the tapped item by
     * equality to reject choosing the same place for both ends.
     */
    private var _origin: SearchItem? = null
    val origin: SearchItem? get() = _origin

    private var _destination: SearchItem? = null
    val destination: SearchItem? get() = _destination

    /**
     * setSearchMode runs first so the mode is already set when the launched reload reads it;
     * cached = false makes the first list skip cached defaults.
     */
    init {
        setSearchMode(searchMode)
        resetListAndEditTextState(false)
    }

    fun setOrigin(it: SearchItem) {
        _origin = it
    }

    fun setDestination(it: SearchItem) {
        _destination = it
    }

    fun addToFavoriteDestination(item: SearchItem.Place) = task(viewModelScope) {
        request {
            saveRecentToFavorite.invoke(item)
        }
        success(IO) {
            // Waits 10 ms on the IO dispatcher, then reloads defaults with cached = false so the
            // list reflects the new favorite.
            delay(10)
            updateResult(getDefaultPlaces(cached = false))
        }

        error {
            // Posts an empty string when the error carries no message.
            _errorEvent.postValue(Event(it.localizedMessage.orEmpty()))
        }
    }

    fun onTextChanged(cs: CharSequence) {
        searchDebounceJob?.cancel()

        // If the user types "par" then "pari" within 600 ms, the first job is cancelled during its
        // delay and only "pari" is sent remotely.
        searchDebounceJob = viewModelScope.launch {
            _isLoading.postValue(true)

            val text = cs.toString()
            val searchResults = getSearchResults(text)

            _searchList.postValue(searchResults)
            _isLoading.postValue(false)
        }
    }

    fun onSearchItemClick(searchItem: SearchItem) = viewModelScope.launch(dispatcherProvider.io)
    {
        // Cancels any pending search so a late result cannot overwrite the list after a selection.
        searchDebounceJob?.cancel()
        if (_sameOriginDestinationError.value == true) {
            _sameOriginDestinationError.postValue(false)
        }

        // Only server places go to recents, and never while adding a favorite.
        if (searchItem is SearchItem.Place && searchItem.context == SearchItem.Place.Context.Server && currentSearchMode != CurrentSearchMode.ADD_FAVORITE) {
            savePlace(searchItem.id)
        }
        // Branches on the fixed searchMode, not the mutable current mode.
        when (searchMode) {
            // BOTH starts in DESTINATION; after a destination is picked the list and text are
            // reset, but this branch does not switch to ORIGIN itself, which only happens through
            // updateSearchMode.
            BOTH -> {
                when (currentSearchMode) {
                    CurrentSearchMode.DESTINATION -> {
                        _searchList.postValue(emptyList())
                        _destinationEvent.postValue(Event(searchItem))
                        _animateToOrigin.postValue(Event(Unit))
                        resetListAndEditTextState()
                    }

                    CurrentSearchMode.ORIGIN -> {
                        if (searchItem == destination) {
                            _sameOriginDestinationError.postValue(true)
                        } else {
                            _originEvent.postValue(Event(searchItem))
                            _closeViewEvent.postValue(Event(Unit))
                        }
                    }

                    else -> {}
                }
            }

            ORIGIN -> {
                // Rejects the item if it equals the stored destination or has the id of
                // destinationPoi; the error flag is posted and the view stays open.
                if (searchItem != destination && searchItem.id != destinationPoi?.id) {
                    _originEvent.postValue(Event(searchItem))
                    _closeViewEvent.postValue(Event(Unit))
                } else {
                    _sameOriginDestinationError.postValue(true)
                }
            }

            DESTINATION -> {
                if (searchItem != origin && searchItem.id != originPoi?.id) {
                    _destinationEvent.postValue(Event(searchItem))
                    _closeViewEvent.postValue(Event(Unit))
                } else {
                    _sameOriginDestinationError.postValue(true)
                }
            }

            // These modes return any item through originEvent with no duplicate check.
            SEARCH, SEARCH_AROUNDME, VIA, ADD_FAVORITE -> {
                _originEvent.postValue(Event(searchItem))
                _closeViewEvent.postValue(Event(Unit))
            }
        }

        // Tracking runs for every tap, including ones rejected as duplicates.
        trackItemSelection(searchItem)
    }

    /**
     * Both buttons clear the text, reload cached defaults and hide the duplicate error.
     */
    fun onResetButtonClick() {
        resetListAndEditTextState()
        _sameOriginDestinationError.postValue(false)
    }

    fun onClearButtonClick() {
        resetListAndEditTextState()
        _sameOriginDestinationError.postValue(false)
    }

    fun deleteRecentItem(place: SearchItem.Place) = task(viewModelScope) {
        request {
            deletePlace.invoke(place.id)
        }

        success(IO) {
            updateResult(getDefaultPlaces())
        }

        error {
            _errorEvent.postValue(Event(it.localizedMessage.orEmpty()))
        }
    }

    /**
     * Precondition: the place's context must be Favorite, otherwise the cast throws
     * ClassCastException.
     */
    fun deleteFavoriteItem(favoritePlace: SearchItem.Place) =
        deleteFavoriteItem((favoritePlace.context as SearchItem.Place.Context.Favorite).id)

    private fun setSearchMode(searchMode: SearchMode) {
        _currentSearchMode = when (searchMode) {
            DESTINATION -> CurrentSearchMode.DESTINATION
            ORIGIN -> CurrentSearchMode.ORIGIN
            SEARCH -> CurrentSearchMode.SEARCH
            SEARCH_AROUNDME -> CurrentSearchMode.SEARCH_AROUNDME
            VIA -> CurrentSearchMode.VIA
            ADD_FAVORITE -> CurrentSearchMode.ADD_FAVORITE
            BOTH -> CurrentSearchMode.DESTINATION
        }
    }

    /**
     * Default items are always loaded first, with searchText as filter, and handed to the remote
     * call; a failed remote result becomes a single NoResult item.
     */
    suspend fun getSearchResults(
        searchText: String,
        delayBeforeRemote: Long = DEFAULT_SEARCH_REMOTE_DEBOUNCE,
    ): List<SearchItem> {
        val defaultPlaces = getDefaultPlaces(searchText)

        // Blank text of any length, such as three spaces, and texts of one or two characters
        // return only the filtered defaults without waiting.
        if (searchText.isBlank() || searchText.length < 3) {
            return defaultPlaces
        }

        // debounce before the remote search
        delay(delayBeforeRemote)

        return places.invoke(defaultPlaces, searchText).getOrElse {
            listOf(SearchItem.NoResult)
        }
    }

    suspend fun getDefaultPlaces(
        filter: String? = null,
        cached: Boolean = true,
    ): List<SearchItem> {

        // In ADD_FAVORITE mode nothing loads, so the list starts empty and remote searches receive
        // an empty default list.
        if (_currentSearchMode == CurrentSearchMode.ADD_FAVORITE) return emptyList()

        val result = defaultPlaces.invoke(filter, cached)

        return mutableListOf<SearchItem>().apply {
            // The user-position entry goes first, only outside DESTINATION mode, only when the
            // has_user_position resource is true, and only if a last known position exists.
            if ((currentSearchMode != CurrentSearchMode.DESTINATION) && resources.getBoolean(
                    R.bool.has_user_position
                )
            ) {
                locationClient.getLastKnownPosition()?.let { lastPosition ->
                    val geoPosition = resources.getString(R.string.user_navigation_current_position)
                    add(SearchItem.UserPosition(lastPosition, geoPosition))
                }
            }

            // A failed default load is dropped silently, so the list may hold just the position
            // entry or be empty.
            if (result is Result.Success) addAll(result.data)
        }
    }

    /**
     * The empty exception handler swallows any failure during the reload, leaving the previous
     * list in place.
     */
    private fun resetListAndEditTextState(cached: Boolean = true) =
        viewModelScope.launch(
            dispatcherProvider.io +
                    CoroutineExceptionHandler { _, _ -> }
        ) {
            _searchEditText.postValue("")
            val results = getDefaultPlaces(cached = cached)
            updateResult(results)
            _isLoading.postValue(false)
        }

    private fun deleteFavoriteItem(itemId: String) = task(viewModelScope) {
        request {
            deleteFavoritePlace.invoke(itemId)
        }
        success {
            // Reloads with cached = false so the deleted favorite disappears from the list.
            updateResult(getDefaultPlaces(cached = false))
        }
        error {
            _errorEvent.postValue(Event(it.exception.localizedMessage))
        }
    }

    /**
     * Reloads defaults with cached = false after favorites changed elsewhere.
     */
    fun favoritesChanged() = viewModelScope.launch {
        updateResult(getDefaultPlaces(cached = false))
    }

    /**
     * With shouldShowNoResultMessage true and an empty list, posts a single NoResult; otherwise
     * posts the results unchanged.
     */
    private fun updateResult(
        results: List<SearchItem>,
        shouldShowNoResultMessage: Boolean = false,
    ) {
        _searchList.postValue(
            if (shouldShowNoResultMessage && results.isEmpty()) {
                listOf(SearchItem.NoResult)
            } else {
                results
            }
        )
    }

    /**
     * Changes the hint, the position entry and the default loading, but not which selection branch
     * runs, which follows the fixed searchMode.
     */
    fun updateSearchMode(newMode: CurrentSearchMode) {
        _currentSearchMode = newMode
    }

    /**
     * Sends the tapped item's id to the tracker; failures are only logged and never reach
     * errorEvent.
     */
    private fun trackItemSelection(item: SearchItem) {
        task(viewModelScope) {
            request {
                track.invoke(item.id)
            }
            error {
                Timber.d("Sdk Tracker", it)
            }
        }
    }
}
