/*
 * Builds and keeps the ordered list of cards shown in the home bottom sheet, and publishes it
 * through bottomSheetList. At creation the network's panel layout is read, with a fallback of
 * ongoing trips then favourite places. Each panel is filled by its own loader: a use case, a
 * manager, a repository flow or a pluggable HomeItemDelegate. Every loader changes only its own
 * item types through updateHomeItemList, which applies changes under a mutex, sorts the result
 * into panel order, recomputes card shapes from neighbours and sets the LiveData on the main
 * thread. refreshCards, the one-minute departure polling and the user actions for favourites and
 * recents all reuse the same loaders, and they need initCardTypes to have set the panel order
 * first.
 */
package com.`is`.android.views.home.bottomsheet

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.HomeItem.CardOptions
import com.calberio.core.feature.home.HomeItemDelegate
import com.calberio.core.util.AccessibilityHelper
import com.calberio.core.util.Feature
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.hasFeature
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.log.Timber
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.ColorResource
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.data.ridesharing.RidesharingAd
import com.`is`.android.domain.aroundme.Proximity
import com.`is`.android.domain.disruptions.Disruption
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.favorites.HandleFavoriteScheduleClickUseCase
import com.`is`.android.domain.favorites.journey.FavoriteJourney
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.favorites.schedules.datasource.FavoriteNextDeparture
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.poi.recent.RecentQueriesManager
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.domain.usecases.GetActiveWeekUseCase
import com.`is`.android.domain.usecases.GetFavoriteDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteJourneyTrafficAlertingUseCase
import com.`is`.android.domain.usecases.GetFavoriteNextDepartureUseCase
import com.`is`.android.domain.usecases.GetGeneralDisruptionUseCase
import com.`is`.android.domain.usecases.GetHomeTodUserJourneysUseCase
import com.`is`.android.domain.usecases.GetProximityUseCase
import com.`is`.android.domain.usecases.GetRidesharingAdsUseCase
import com.`is`.android.domain.usecases.GetTodLiveUserJourneysUseCase
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.sharedextensions.getSharedBool
import com.`is`.android.tools.MapTools
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHeader
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem
import com.`is`.android.views.home.bottomsheet.adapter.Favorite
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteHeader
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLine
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLineHeader
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteScheduleHeader
import com.`is`.android.views.home.bottomsheet.adapter.GuidingRoadMapJourney
import com.`is`.android.views.home.bottomsheet.adapter.HomeProximity
import com.`is`.android.views.home.bottomsheet.adapter.Info
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import com.`is`.android.views.home.bottomsheet.adapter.JourneyHeader
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsHeader
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsShortcut
import com.`is`.android.views.home.bottomsheet.adapter.OngoingGuidingItemHeader
import com.`is`.android.views.home.bottomsheet.adapter.ProposedTrip
import com.`is`.android.views.home.bottomsheet.adapter.ProposedTripsHeader
import com.`is`.android.views.home.bottomsheet.adapter.ProximityHeader
import com.`is`.android.views.home.bottomsheet.adapter.Recent
import com.`is`.android.views.home.bottomsheet.adapter.UnsetFavorite
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTodHeader
import com.ncapdevi.fragnav.NavigationFragment
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets part of its collaborators through the constructor and the rest through Koin injection. The
 * delegates list handles the ONGOING_TRIPS, INCOMING_TRIPS and ETICKET_IN_USE panels. Each
 * delegate is matched to its panel by homePanelName, and the first match wins.
 */
class HomeBottomSheetViewModel constructor(
    val networkManager: AppNetworkManager,
    val sdkTagManager: SDKTagManager,
    val locationService: FusedLocationClient,
    val onFavoriteScheduleClick: HandleFavoriteScheduleClickUseCase,
    internal val applicationContext: Context,
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val delegates: List<HomeItemDelegate>
) : ViewModel(), KoinComponent {

    // <editor-fold desc="Dependencies injection">
    private val location by inject<FusedLocationClient>()
    /**
     * Used only to decide whether section headers are dropped from the published list.
     */
    private val accessibilityHelper by inject<AccessibilityHelper>()
    /**
     * Invoked with a list of line ids and returns the disruptions grouped as
     * LineTimeSortedLinesDisruptions.
     */
    private val favoriteDisruptions by inject<GetFavoriteDisruptionsUseCase>()
    /**
     * Invoked with the display-for-disabled preference and a position, and returns the nearby
     * Proximity entries.
     */
    private val proximities by inject<GetProximityUseCase>()
    /**
     * Invoked with a FavoriteSchedule and returns a FavoriteSchedule, which then replaces the
     * matching card in place.
     */
    internal val favoriteNextDepartures by inject<GetFavoriteNextDepartureUseCase>()
    /**
     * Invoked with a string key and returns the list of Disruption items for the general
     * disruptions card.
     */
    private val disruptions by inject<GetGeneralDisruptionUseCase>()
    /**
     * This and the other internal members have module visibility, so code elsewhere in the module
     * that holds this instance can call them.
     */
    internal val todUserJourneys by inject<GetHomeTodUserJourneysUseCase>()
    internal val todLiveUserJourney by inject<GetTodLiveUserJourneysUseCase>()
    internal val hasJourneyTrafficAlertingUseCase by inject<GetFavoriteJourneyTrafficAlertingUseCase>()
    private val appNetworkManager by inject<AppNetworkManager>()
    private val lineManager by inject<LineManager>()
    internal val favoriteManager by inject<FavoritesManagerImpl>()
    private val favoriteRepository by inject<FavoriteRepository>()
    private val legacyFavoriteJourneyManager by inject<LegacyFavoriteJourneyManager>()
    private val guidingManager by inject<GuidingManager>()
    private val recentQueriesManager by inject<RecentQueriesManager>()
    private val userManager by inject<UserManager>()
    internal val ridesharingAdsUseCase by inject<GetRidesharingAdsUseCase>()
    internal val activeWeekUseCase by inject<GetActiveWeekUseCase>()
    // </editor-fold>
    // Coroutines data
    private val parentJob = Job()
    /**
     * Lazy, so the feature check runs once on first use. It picks where recents are read from and
     * removed: the Search feature or RecentQueriesManager.
     */
    private val hasNewSearch by lazy {
        hasFeature(
            applicationContext,
            Feature.Search
        )
    }
    // Jobs
    private var favoriteNextDepartureJob: Job? = null
    /**
     * Holds the collection of the favourite places flow. Each new subscription cancels the
     * previous one, so only one collector rebuilds the favourite cards.
     */
    private var favoriteDestinationsJob: Job? = null

    /**
     * Kept together with the observer so onCleared can detach it from this LiveData. When both are
     * null, there is nothing to remove.
     */
    private var guidingStepIndex: LiveData<Int>? = null
    /**
     * Nullable, because onCleared only calls removeObserver when an observer and its LiveData are
     * both present.
     */
    private var guidingStepIndexObserver: Observer<Int>? = null
    /**
     * Set by initCardTypes and read by every call to updateHomeItemList and refreshCards. Reading
     * it before it is assigned throws UninitializedPropertyAccessException, so a list update
     * cannot run before the layout is known.
     */
    private lateinit var homePanelOrderItems: List<HomePanels>

    // Others
    private var requestedJourneyAlerting = false

    // Home Bottom Sheet data
    private var homeItems = listOf<HomeItem>()
    /**
     * Starts as an empty list, so an observer attached early gets an empty sheet rather than no
     * value.
     */
    private val _bottomSheetList = MutableLiveData<List<HomeItem>>(emptyList())
    val bottomSheetList: LiveData<List<HomeItem>>
        get() = _bottomSheetList

    // Event triggered to communicate BottomNavigation notification badges
    private val _bottomBarNotification: MutableLiveData<Event<Pair<Int, Int>>> = MutableLiveData()
    /**
     * The pair's first value is the ETICKET_IN_USE ordinal and the second is its item count. The
     * count is 0 when the delegate fails.
     */
    val bottomBarNotification: LiveData<Event<Pair<Int, Int>>>
        get() = _bottomBarNotification

    // Favorite places used to check the journeys alerting
    internal var favoritePlaces: List<IFavoritePlace<Any>>? = null

    // Add favorite exception handler
    private val addFavoriteExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.w(throwable)
    }

    /**
     * The first load runs on the computation dispatcher, off the main thread. Panels are loaded
     * one after another inside this coroutine.
     */
    init {
        // Compute cards on creation
        viewModelScope.launch(dispatcherProvider.computation) {
            initCardTypes()
        }
    }

    /**
     * parentJob is the parent of every polling job, so cancelling it stops the departure polling.
     * Work launched in viewModelScope is cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        // Cancel Coroutines
        parentJob.cancel()
        // The observer is removed explicitly, because a LiveData kept elsewhere would otherwise
        // keep a reference to this ViewModel.
        guidingStepIndexObserver?.let { guidingStepIndex?.removeObserver(it) }

        // Called last, after this class has released its own jobs and observers.
        super.onCleared()
    }

    /**
     * Sets the panel order, then starts each panel's loader in that order.
     */
    private suspend fun initCardTypes() {
        // The panel list in the network layout decides which cards exist and in what order.
        var homePanel = appNetworkManager.network.layouts.homePanel

        // An empty layout falls back to two panels, so the sheet still shows ongoing trips and
        // favourite places.
        if (homePanel.isEmpty() || homePanel.isEmpty()) {
            // This fallback order becomes the display order: ongoing trips above favourites.
            homePanel = listOf(HomePanels.ONGOING_TRIPS, HomePanels.FAVOURITE_PLACES)
        }
        // Must be assigned before any loader runs, because every loader ends in
        // updateHomeItemList, which reads this order.
        homePanelOrderItems = homePanel
        // Suspending loaders finish before the next panel starts. Loaders that launch their own
        // coroutine or flow return at once and fill their card later.
        homePanelOrderItems.forEach { homePanel ->
            when (homePanel) {
                HomePanels.FAVOURITE_PLACES -> getFavoriteDestinations()
                HomePanels.SAVED_ROADMAPS -> getSavedRoadMapJourneys()
                HomePanels.GENERAL_DISRUPTIONS -> getGeneralDisruptions()
                HomePanels.FAVOURITE_LINE_DISRUPTIONS -> getFavoriteLinesDisruptions()
                HomePanels.FAVOURITE_SCHEDULE_DISRUPTIONS -> getFavoritesDisruptions()
                HomePanels.FAVOURITE_SCHEDULES -> getFavoritesSchedules()
                HomePanels.FAVOURITE_NEAR_SCHEDULES -> getNearFavoritesSchedules()
                HomePanels.NEAR_STOPAREAS -> getProximities()
                HomePanels.TOD_TRIPS -> getTodUserJourneys()
                HomePanels.PROPOSED_RIDESHARING_TRIPS -> getProposedTrips()
                HomePanels.ACTIVE_RIDESHARING_TRIPS -> getRidesharingUserJourneys()
                HomePanels.NETWORK_MAPS -> getNetworkMaps()
                // Ongoing trips has two sources: the current guiding step and, if one is
                // registered, the delegate for this panel.
                HomePanels.ONGOING_TRIPS -> {
                    getGuidingRoadMapItems()
                    delegates.firstOrNull { it.homePanelName == homePanel }?.let {
                        runDelegateItem(it)
                    }
                }
                // This panel gets items only from a delegate. With no delegate registered, it
                // stays empty.
                HomePanels.INCOMING_TRIPS -> {
                    delegates.firstOrNull { it.homePanelName == homePanel }?.let {
                        runDelegateItem(it)
                    }
                }
                // Besides filling the card, the delegate's item count is pushed to the bottom
                // navigation as a badge.
                HomePanels.ETICKET_IN_USE -> {
                    delegates.firstOrNull { it.homePanelName == homePanel }?.let {
                        runDelegateItem(it) { size ->
                            // Notify the bottom bar of the number of items in use
                            _bottomBarNotification.postValue(Event(HomePanels.ETICKET_IN_USE.ordinal to size))
                        }
                    }
                }
                // Nothing is loaded for banners, and the panel filter accepts no item for them, so
                // they never take a slot here.
                HomePanels.BANNERS -> Unit
            }
        }
    }

    /**
     * Loads one delegate's items. On success the count goes to block, and the delegate's old
     * items, chosen by its own getFilter, are swapped for the new ones. On error block gets 0, the
     * exception is logged, and the current items stay. Any other Result changes neither the list
     * nor the count.
     */
    private suspend fun runDelegateItem(
        delegate: HomeItemDelegate,
        block: (size: Int) -> Unit = {}
    ) {
        // Suspends until the delegate returns its Result.
        val delegateItemsResult = delegate.getAdapterItems()
        if (delegateItemsResult is Result.Success) {
            // The callback runs before the list update, so the badge count can arrive before the
            // cards do.
            block(delegateItemsResult.data.size)
            // Removing by the delegate's own filter first means a reload replaces the old items
            // rather than adding to them.
            updateHomeItemList { list ->
                list.removeAll { delegate.getFilter(it) }
                list.addAll(delegateItemsResult.data)
            }
        } else if (delegateItemsResult is Result.Error) {
            // A failed load resets the badge to zero, even though the cards from the last success
            // stay on screen.
            block(0)
            Timber.w(delegateItemsResult.exception)
        }
    }

    /**
     * Gathers the adapter delegates of every HomeItemDelegate into one flat list, so the
     * fragment's adapter can render the custom item types.
     */
    fun getCustomDelegates(fragment: NavigationFragment): List<AdapterDelegateDataBuilder<out HomeItem, HomeItem, out ViewDataBinding>> =
        delegates.map { it.getCustomDelegates(fragment) }.flatten()

    // One update at a time, as the panels load in parallel.
    private val homeItemsMutex = Mutex()

    /**
     * The single write path for homeItems. The lock makes each read-copy-change-publish step
     * atomic, so two panels loading at once cannot both start from the same old list and lose one
     * update. changes is a plain lambda and cannot suspend, so it cannot re-enter this
     * non-reentrant mutex.
     */
    internal suspend fun updateHomeItemList(changes: (list: MutableList<HomeItem>) -> Unit) = homeItemsMutex.withLock {
        // Changes are made to a copy, so code that reads homeItems without the lock, such as the
        // polling loop or canRecentItemBeAddedToFavorite, sees either the old list or the finished
        // one.
        val mutableCopy = homeItems.toMutableList()
        // The caller's lambda usually removes its own item types and adds the fresh ones.
        changes(mutableCopy)

        // Groups items by panel. For order [GENERAL_DISRUPTIONS, FAVOURITE_PLACES] and a copy
        // [Favorite, DisruptionHeader, FavoriteHeader, DisruptionHomeItem], the result is
        // [DisruptionHeader, DisruptionHomeItem, Favorite, FavoriteHeader]. Relative order within
        // a panel is kept, and an item that no listed panel accepts is dropped.
        var mutableCopyOrdered = mutableListOf<HomeItem>()
        homePanelOrderItems.forEach { homeCard: HomePanels ->
            mutableCopyOrdered.addAll(filterHomeItemForHomeCard(homeCard, mutableCopy))
        }

        // Hide headers if accessibility is ON
        if (accessibilityHelper.isAccessibilityOn()) {
            // Only the list being published loses its headers. Each loader adds its header again
            // on its next update.
            mutableCopyOrdered = mutableCopyOrdered.filter { it !is HomeItem.Header }.toMutableList()
        }

        // Determine each card options from their HomeItem
        setCardOptions(mutableCopyOrdered)

        // Save result in memory
        homeItems = mutableCopyOrdered

        // We set the new value on the main thread because view is the consumer
        withContext(dispatcherProvider.main) {
            // The list is set with value, which needs the main thread, so observers get it
            // synchronously in the order the locked updates finished.
            _bottomSheetList.value = mutableCopyOrdered
        }
    }

    /**
     * Gives the item types that belong to each panel. For delegate panels, the delegate's
     * getFilter decides, and with no matching delegate the panel accepts nothing.
     */
    private fun filterHomeItemForHomeCard(homeCard: HomePanels, list: List<HomeItem>): List<HomeItem> {
        return list.filter { item ->
            when (homeCard) {
                HomePanels.FAVOURITE_PLACES ->
                    item is FavoriteHeader || item is Favorite || item is UnsetFavorite || item is Recent
                HomePanels.SAVED_ROADMAPS ->
                    item is JourneyHeader || item is Journey
                HomePanels.GENERAL_DISRUPTIONS ->
                    item is DisruptionHeader || item is DisruptionHomeItem
                HomePanels.FAVOURITE_LINE_DISRUPTIONS,
                HomePanels.FAVOURITE_SCHEDULE_DISRUPTIONS ->
                    item is FavoriteLineHeader || item is FavoriteLine
                HomePanels.FAVOURITE_NEAR_SCHEDULES,
                HomePanels.FAVOURITE_SCHEDULES ->
                    item is FavoriteScheduleHeader || item is FavoriteSchedule
                HomePanels.NEAR_STOPAREAS ->
                    item is ProximityHeader || item is HomeProximity
                HomePanels.TOD_TRIPS ->
                    item is UserJourneyTodHeader || item is UserJourneyTod
                HomePanels.PROPOSED_RIDESHARING_TRIPS ->
                    item is ProposedTripsHeader || item is ProposedTrip
                HomePanels.ACTIVE_RIDESHARING_TRIPS ->
                    item is ActiveWeek
                HomePanels.NETWORK_MAPS ->
                    item is NetworkMapsShortcut || item is NetworkMapsHeader
                HomePanels.ONGOING_TRIPS -> {
                    item is GuidingRoadMapJourney || item is OngoingGuidingItemHeader
                        || delegates.firstOrNull { it.homePanelName == homeCard }?.getFilter(item) ?: false
                }
                HomePanels.ETICKET_IN_USE ->
                    delegates.firstOrNull { it.homePanelName == homeCard }?.getFilter(item) ?: false
                HomePanels.INCOMING_TRIPS ->
                    delegates.firstOrNull { it.homePanelName == homeCard }?.getFilter(item) ?: false
                HomePanels.BANNERS -> false
            }
        }
    }

    /**
     * Builds the Recent cards that fill the favourites block up to MAX_NUMBER_OF_FAVORITES.
     * Recents already saved as a Favorite are left out. Runs on the io dispatcher, because both
     * recent stores are read here.
     */
    private suspend fun getRecentItemsList(currList: List<HomeItem>): List<HomeItem> {
        return withContext(dispatcherProvider.io) {
            val result = mutableListOf<HomeItem>()
            // Determine remaining recent items count to complete favorites up to 5
            val availableItemsCount = currList.filter { it is UnsetFavorite || it is Favorite }.size
            // Favorite and UnsetFavorite cards both use a slot. For example, home set, work unset
            // and one extra favourite make 3, which leaves room for 2 recents.
            val recentCount = MAX_NUMBER_OF_FAVORITES - availableItemsCount
            // With 5 or more favourite cards no recents are shown, and an empty list is returned
            // without reading any store.
            if (recentCount <= 0) return@withContext result
            // Retrieve POI available in favorites
            val favorites = currList.filterIsInstance<Favorite>()
            // Display recents from new search feature, otherwise get them from RecentQueriesManager
            if (hasNewSearch) {
                // Up to 5 recents are fetched before the favourite filter, so a few overlaps still
                // leave enough to fill recentCount.
                val recentItems = Feature.Search.getRecentItems(
                    applicationContext,
                    MAX_NUMBER_OF_FAVORITES
                ).filter { recentItem -> favorites.none { it.poi.data.id == recentItem.id } }

                // Items are matched by POI id against the Favorite cards, then cut down to the
                // free slots.
                for (recentItem in recentItems.take(recentCount)) {
                    result.add(
                        Recent(recentItem.name, POI.fromNewPoi(recentItem))
                    )
                }
            } else {
                // The older store is read per network id, again with up to 5 entries.
                val recentItems = recentQueriesManager.getRecentQueries(
                    appNetworkManager.id,
                    MAX_NUMBER_OF_FAVORITES
                ).filter { recentItem -> favorites.none { it.id == recentItem.data.id } }

                // The Recent card title here is the POI's name with its city.
                for (recentItem in recentItems.take(recentCount)) {
                    result.add(
                        Recent(recentItem.data.nameAndCity, recentItem)
                    )
                }
            }
            // Returns the recents in store order, cut to the free slots.
            return@withContext result
        }
    }

    // <editor-fold desc="Cards refresh methods">
    fun refreshCards() = viewModelScope.launch(dispatcherProvider.computation) {
        homePanelOrderItems.forEach { homeCard: HomePanels ->
            when (homeCard) {
                // Launched separately, so reading the recents does not hold up the panels after
                // it.
                HomePanels.FAVOURITE_PLACES -> {
                    launch {
                        refreshRecent()
                    }
                }
                // Suspending loaders such as this one still run in order inside the refresh
                // coroutine.
                HomePanels.SAVED_ROADMAPS -> getSavedRoadMapJourneys()
                HomePanels.GENERAL_DISRUPTIONS -> getGeneralDisruptions()
                // Both disruption panels reload through the favourite-lines path here, even though
                // the initial load reads schedule-based disruptions for
                // FAVOURITE_SCHEDULE_DISRUPTIONS.
                HomePanels.FAVOURITE_LINE_DISRUPTIONS,
                HomePanels.FAVOURITE_SCHEDULE_DISRUPTIONS -> getFavoriteLinesDisruptions()
                HomePanels.FAVOURITE_NEAR_SCHEDULES -> getNearFavoritesSchedules()
                HomePanels.NEAR_STOPAREAS -> getProximities()
                // The guiding step is read first, then the delegate reloads in its own child
                // coroutine.
                HomePanels.ONGOING_TRIPS -> {
                    getGuidingRoadMapItems()
                    delegates.firstOrNull { it.homePanelName == homeCard }?.let {
                        launch {
                            runDelegateItem(it)
                        }
                    }
                }
                HomePanels.NETWORK_MAPS -> {
                    // Don't need to be updated
                }
                HomePanels.TOD_TRIPS -> {
                    // Don't need to be updated
                }
                // Launches its own task and returns at once.
                HomePanels.PROPOSED_RIDESHARING_TRIPS -> getProposedTrips()
                HomePanels.ACTIVE_RIDESHARING_TRIPS -> getRidesharingUserJourneys()
                HomePanels.FAVOURITE_SCHEDULES -> getFavoritesSchedules()
                // Delegate items reload in a child coroutine, so a slow delegate does not hold up
                // the other panels.
                HomePanels.INCOMING_TRIPS -> {
                    delegates.firstOrNull { it.homePanelName == homeCard }?.let {
                        launch {
                            runDelegateItem(it)
                        }
                    }
                }
                // Same as the initial load: the bottom bar badge is updated with the new count.
                HomePanels.ETICKET_IN_USE -> {
                    delegates.firstOrNull { it.homePanelName == homeCard }?.let {
                        launch {
                            runDelegateItem(it) { size ->
                                _bottomBarNotification.postValue(Event(HomePanels.ETICKET_IN_USE.ordinal to size))
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Refreshes every favourite schedule's next departure at once, then every 60 s. The old job is
     * cancelled first, so calling this twice does not start two loops. Each fetch is launched in
     * viewModelScope, so stopping the loop does not cancel fetches already started.
     */
    fun startFavoriteNextDeparturesPolling() {
        // Stop periodic refresh of data
        favoriteNextDepartureJob?.cancel()
        // A child of parentJob, so onCleared also stops this loop.
        val newJob = Job(parentJob)
        // A scope built from a bare Job has no dispatcher, so the loop runs on
        // Dispatchers.Default.
        CoroutineScope(newJob).launch {
            while (isActive) {
                // homeItems is read again on each pass, so schedules added or removed since the
                // last pass are picked up.
                homeItems.filterIsInstance<FavoriteSchedule>().forEach { getFavoriteNextDeparture(it) }
                // 60000 ms, which is one minute between passes.
                delay(60000L)
            }
        }
        // The reference is kept so that stop, or the next start, can cancel this loop.
        favoriteNextDepartureJob = newJob
    }

    /**
     * Cancelling an already cancelled or null job does nothing, so this can be called at any time.
     */
    fun stopFavoriteNextDeparturesPolling() {
        // Stop periodic refresh of data
        favoriteNextDepartureJob?.cancel()
    }

    /**
     * Reloads only the TOD journeys card, which refreshCards skips.
     */
    fun refreshTodJourneys() = viewModelScope.launch(dispatcherProvider.computation) {
        getTodUserJourneys()
    }
    // </editor-fold>

    // <editor-fold desc="Favorites methods : all states from list (Recent, Favorite, UnsetFavorite)">
    fun removeFavoriteDestination(item: Favorite) = viewModelScope.launch(dispatcherProvider.main) {
        // Only a Success result reloads the favourites. Every other result is logged and the cards
        // stay as they are.
        when (val result = favoriteManager.deleteFavoritePlace(item.place)) {
            is Result.Success -> {
                getFavoriteDestinations()
            }
            is Result.Error -> {
                Timber.e("Error while removing a POI from favorites $result")
            }
            else -> {
                Timber.e("Error while removing a POI from favorites $result")
            }
        }
    }

    /**
     * Matches by title only. A recent named "Home" cannot be added while a Favorite card titled
     * "Home" exists, whatever its location.
     */
    fun canRecentItemBeAddedToFavorite(item: Recent): Boolean = homeItems.none { it is Favorite && it.title == item.title }

    /**
     * Turns a Recent into a star favourite place. On success the Recent cards are recomputed. On
     * any other outcome an IOException is thrown, the exception handler in the launch context logs
     * it, and the list is left unchanged.
     */
    fun addToFavoriteDestination(item: Recent) =
        viewModelScope.launch(dispatcherProvider.main + addFavoriteExceptionHandler) {
            val favoritePlaceRequest = FavoritePlaceRequest().apply {
                picto = FavoritePlace.Icon.STAR
                label = item.title
                id = item.poi.getIdWithPrefix()
                // The POI mode is one above the place type ordinal: mode 1 gives ordinal 0.
                type = ISPlace.Type.fromOrdinal(item.poi.mode - 1)
                address = ISAddress().apply {
                    city = item.poi.data.city
                    postCode = item.poi.data.postCode
                    lat = item.poi.data.lat
                    lon = item.poi.data.lon
                    name = item.poi.data.name
                }
            }

            // The predicate skips LOADING values, so the result is the first SUCCESS or ERROR
            // value, or null.
            val result = favoriteManager.addFavoritePlace(favoritePlaceRequest).getNextValue { it?.status != Status.LOADING }
            val list = when (result?.status) {
                // Recents are recomputed against the current homeItems. The new Favorite card
                // itself comes through the favourite places flow.
                Status.SUCCESS -> getRecentItemsList(homeItems)
                Status.ERROR -> throw IOException(result.message)
                else -> throw IOException("Could not save the recent item in favorites")
            }
            // Only the Recent cards are replaced, so the favourites block keeps its other cards.
            updateHomeItemList { items ->
                items.removeAll { it is Recent }
                items.addAll(list)
            }
        }

    /**
     * Deletes the recent from the store chosen by hasNewSearch, then recomputes the Recent cards
     * so the freed slot can take the next recent.
     */
    fun removeRecent(item: Recent) = viewModelScope.launch(dispatcherProvider.io) {
        if (hasNewSearch) {
            Feature.Search.removeRecentItem(applicationContext, item.poi.data.id)
        } else {
            recentQueriesManager.removeItem(item.poi)
        }

        // Built from homeItems, so the count of free slots reflects the favourites currently
        // shown.
        val list = getRecentItemsList(homeItems)
        updateHomeItemList { items ->
            items.removeAll { it is Recent }
            items.addAll(list)
        }
    }

    /**
     * Recomputes the Recent cards without touching the favourite cards. Used by refreshCards.
     */
    private suspend fun refreshRecent() = withContext(dispatcherProvider.io) {
        val list = getRecentItemsList(homeItems)
        updateHomeItemList { items ->
            items.removeAll { it is Recent }
            items.addAll(list)
        }
    }
    // </editor-fold>

    // <editor-fold desc="Favorite schedules methods">
    fun removeFavoriteSchedule(item: FavoriteSchedule) = viewModelScope.launch(dispatcherProvider.main) {
        // Only a Success result triggers the reload. Other results are only logged.
        when (favoriteManager.deleteFavoriteSchedule(item.favoriteSchedule)) {
            is Result.Success -> {
                getFavoritesSchedules()
            }
            is Result.Error -> {
                Timber.e("Error while removing a schedule from favorites")
            }
            else -> {
                Timber.e("Error while removing a schedule from favorites")
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="1. Favorite destinations methods, add a FavoriteHeaderList, needs only favs">
    private fun getFavoriteDestinations() {
        // Cancelling first keeps a single collector, even when deleting a favourite calls this
        // again.
        favoriteDestinationsJob?.cancel()
        favoriteDestinationsJob = favoriteRepository.favoritePlaces
            .stream(StoreRequest.cached(Unit, true))
            .distinctUntilChanged()
            .onEach { response ->
                Timber.d("Favorite places changed : $response")
                // Each response with data rebuilds the whole favourites block, including the
                // recents.
                response.dataOrNull()?.let { places ->
                    Timber.d("Favorite places : ${places.map { place -> "${place.label} ${place.addressName}" }}")
                    // The places are also what shouldHaveAlerting compares against, by HOME and
                    // WORK picto.
                    setFavoritesItems(places)
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)
    }
    // </editor-fold>

    private suspend fun getGuidingRoadMapItems() {
        // The step index comes from the LiveData's current value, not from an observer, so it is
        // only read when a load or refresh runs.
        val guidingIndex = guidingManager.currentStepIndex.value
        setGuidingRoadMapItems(
            guidingIndex?.let {
                // A null index or an index past the end gives null, which clears the ongoing trip
                // section.
                guidingManager.journey.steps?.getOrNull(it)
            }
        )
    }

    // <editor-fold desc="2. Favorite disruptions methods, add a favoriteLineHeaderList, needs favs firsts and disruptions">
    @Deprecated(
        "Favorite schedule disruptions are replaced with favorite lines",
        ReplaceWith("getFavoriteLinesDisruptions()")
    )
    /**
     * Derives the favourite lines from the favourite schedules, then shows disruptions for those
     * lines. A missing or empty schedule list, or no disruptions, clears the section.
     */
    private suspend fun getFavoritesDisruptions() {
        // A null result is treated like an empty list here, so the section is cleared rather than
        // kept.
        val favoriteSchedules = getFavoriteSchedules()
        val lineIds: List<String> = favoriteSchedules?.map { it.favoriteSchedule.line.id } ?: listOf()
        if (lineIds.isEmpty()) {
            updateHomeItemList { items ->
                items.removeAll { it is FavoriteLineHeader || it is FavoriteLine }
            }
            return
        }
        // The use case is queried only for the collected line ids.
        val linesWithDisruptions: List<LineTimeSortedLinesDisruptions> = favoriteDisruptions(lineIds)
        if (linesWithDisruptions.isNotEmpty()) {
            val disruptions = filterLineTimeSortedDisruptions(linesWithDisruptions, lineIds)
            setFavoriteLineItems(disruptions)
        } else {
            updateHomeItemList { items ->
                items.removeAll { it is FavoriteLineHeader || it is FavoriteLine }
            }
        }
    }

    /**
     * Shows disruptions for the user's favourite lines. With no favourite lines, or with no
     * disruptions for them, the section is removed rather than left with old data.
     */
    private suspend fun getFavoriteLinesDisruptions() {
        val lines = getFavoriteLines()
        if (lines.isEmpty()) {
            updateHomeItemList { items ->
                items.removeAll { it is FavoriteLineHeader || it is FavoriteLine }
            }
            return
        }

        // The use case is queried with all favourite line ids at once.
        val linesWithDisruptions = favoriteDisruptions(lines)
        if (linesWithDisruptions.isNotEmpty()) {
            val disruptions = filterLineTimeSortedDisruptions(linesWithDisruptions, lines)
            setFavoriteLineItems(disruptions)
        } else {
            updateHomeItemList { items ->
                items.removeAll { it is FavoriteLineHeader || it is FavoriteLine }
            }
        }
    }

    /**
     * Runs on main and suspends until the favourite lines give a non-LOADING value. A null
     * response or null data gives an empty list.
     */
    private suspend fun getFavoriteLines(): List<String> = withContext(dispatcherProvider.main) {
        val favoriteLinesResponse = favoriteManager.getFavoriteLines().getNextValue { it?.status != Status.LOADING }
        favoriteLinesResponse?.data?.map { it.id } ?: emptyList()
    }

    /**
     * Returns null, not an empty list, when the response or its data is null. Callers use null to
     * leave the schedules section as it is and an empty list to clear it.
     */
    internal suspend fun getFavoriteSchedules(): List<FavoriteSchedule>? = withContext(dispatcherProvider.main) {
        val favoriteSchedulesResponse = favoriteManager.getFavoriteSchedules().getNextValue { it?.status != Status.LOADING }
        favoriteSchedulesResponse?.data?.map { FavoriteSchedule(it) }
    }

    /**
     * Gives one item per favourite line that has at least one current disruption, in the order of
     * favoriteLinesId. A line's disruptions are gathered from every group and kept once per
     * disruption id. For lines [L1, L2] and disruptions D1 on L1 and L2 and D2 on L1, the result
     * is L1 with D1 and D2, then L2 with D1.
     */
    private fun filterLineTimeSortedDisruptions(
        linesDisruptionList: List<LineTimeSortedLinesDisruptions>,
        favoriteLinesId: List<String>
    ): List<DisruptionsStatesFavLineDisruptionsAdapterItem> {
        val result = mutableListOf<DisruptionsStatesFavLineDisruptionsAdapterItem>()
        // Every group is scanned again for each line, so the work grows with lines times
        // disruptions.
        favoriteLinesId.forEach { lineId ->
            val uniquesLineDisruptions = hashMapOf<String, LinesDisruption>()
            val allDisruptions: MutableList<LinesDisruption> = mutableListOf()

            linesDisruptionList.forEach {
                // A group whose currentDisruptions is null adds nothing.
                allDisruptions.addAll(it.currentDisruptions ?: emptyList())
            }

            allDisruptions.forEach {
                // Prevent duplication of the disruptions for one line
                if (!uniquesLineDisruptions.containsKey(it.id)) {
                    if (it.lines.any { line -> line.id == lineId }) {
                        uniquesLineDisruptions[it.id] = it
                    }
                }
            }

            // A line with no matching disruption gets no item at all.
            if (uniquesLineDisruptions.values.isNotEmpty()) {
                // When LineManager does not know the line, it is taken from a kept disruption.
                // That first() always succeeds, because every kept disruption names this line.
                // HashMap values have no defined order, so the order of the disruptions in the
                // item is not fixed.
                result.add(
                    DisruptionsStatesFavLineDisruptionsAdapterItem(
                        lineManager.getLineById(lineId) ?: uniquesLineDisruptions.values.first().lines.first { it.id == lineId },
                        ArrayList(uniquesLineDisruptions.values),
                        true,
                        false
                    )
                )
            }
        }
        // Returns a read-only copy of the collected items.
        return result.toList()
    }
    // </editor-fold>

    private suspend fun getProximities() {
        // Stays false unless at least one proximity is shown, so the section is cleared in every
        // other case except the missing-position return.
        var hasProximities = false
        if (location.checkLocationPermission(true)) {
            // With permission but no last known position, the method returns before the clearing
            // step, so any proximity cards already shown stay.
            val position = location.getLastKnownPosition() ?: return
            // The user preference, defaulting to false, is passed to the proximity use case.
            val displayForDisabled = applicationContext.getSharedBool("pref_display_for_disabled_aroundme_onlaunch", false)
            // Suspends until the use case returns the proximities around the last known position.
            val proximityList = proximities(displayForDisabled, position)
            if (proximityList.isNotEmpty()) {
                setProximityItems(proximityList)
                hasProximities = true
            }
        }
        // Clears the section when permission is missing or nothing was found.
        if (!hasProximities) {
            updateHomeItemList { items ->
                items.removeAll { it is ProximityHeader || it is HomeProximity }
            }
        }
    }

    // <editor-fold desc="3. Favorite schedules methods, add a favoriteHeaderList, needs favs firsts, immediates responses with null values">
    private suspend fun getFavoritesSchedules() {
        val favorites = withContext(dispatcherProvider.io) { getFavoriteSchedules() }
        favorites ?: return
        updateListWithFavoriteDepartures(favorites)
    }

    /**
     * Like getFavoritesSchedules, but keeps only the schedules whose stop is within range of the
     * user. When permission is missing or no last position exists, the network's own position is
     * used instead.
     */
    private suspend fun getNearFavoritesSchedules() {
        // The position is read before the permission check, and it is replaced when the check
        // fails.
        var position = location.getLastKnownPosition()
        if (!location.checkLocationPermission(true) || position == null) {
            position = appNetworkManager.network.position
        }
        val favorites = withContext(dispatcherProvider.io) { getFavoriteSchedules() }
        favorites ?: return
        updateListWithFavoriteDepartures(filterFavoriteNextDeparturesByLocation(favorites, position))
    }

    /**
     * Keeps a schedule when its first stop area is within DISTANCE_MAX_SHOW_FAV_DEPARTURES of
     * position. When no next departure with stop areas is loaded yet, the position stored in
     * FavoriteNextDeparture data is used instead. A schedule with neither source is dropped.
     */
    private fun filterFavoriteNextDeparturesByLocation(favorites: List<FavoriteSchedule>?, position: LatLng): List<FavoriteSchedule> {
        val filteredFavorites = mutableListOf<FavoriteSchedule>()
        favorites?.forEach { schedule ->
            val nextDeparture = schedule.nextDeparture
            if (nextDeparture != null && nextDeparture.hasStopAreas()) {
                // Only the first stop area is checked, and a missing position is passed on as
                // null.
                val stopAreaPosition = nextDeparture.stopAreas?.getOrNull(0)?.stopArea?.position?.toModel()
                if (MapTools.isInRadius(position, stopAreaPosition, DISTANCE_MAX_SHOW_FAV_DEPARTURES)) {
                    filteredFavorites.add(schedule)
                }
            } else if (schedule.favoriteSchedule.data is FavoriteNextDeparture) {
                // Display it if there is a stopArea position in FavoriteSchedule
                val stopAreaPosition = (schedule.favoriteSchedule.data as FavoriteNextDeparture).position?.toModel()
                if (MapTools.isInRadius(position, stopAreaPosition, DISTANCE_MAX_SHOW_FAV_DEPARTURES)) {
                    filteredFavorites.add(schedule)
                }
            }
        }
        // Returns a read-only copy of the schedules in range.
        return filteredFavorites.toList()
    }

    /**
     * Shows the schedule cards at once with their current data, then starts one departure fetch
     * per schedule. Each fetch replaces its own card when it returns. This returns before any
     * departure arrives. An empty list removes the header together with the cards.
     */
    private suspend fun updateListWithFavoriteDepartures(favoriteSchedules: List<FavoriteSchedule>) = withContext(dispatcherProvider.main) {
        if (favoriteSchedules.isEmpty()) {
            updateHomeItemList { items ->
                items.removeAll { it is FavoriteScheduleHeader || it is FavoriteSchedule }
            }
            return@withContext
        }

        // Set items first and update underlying data for each item
        setFavoriteScheduleItems(favoriteSchedules)
        // The fetches start in list order but run in separate coroutines, so cards can update in
        // any order.
        for (fav in favoriteSchedules) {
            getFavoriteNextDeparture(fav)
        }
    }

    /**
     * Fetches one schedule's next departure on the io dispatcher and replaces that card. The
     * returned Job is not tracked here, so cancelling polling does not cancel it.
     */
    fun getFavoriteNextDeparture(fav: FavoriteSchedule) =
        viewModelScope.launch(dispatcherProvider.io) {
            // When the schedule's card has been removed in the meantime, the result is discarded.
            setFavoriteScheduleNextDepartureItem(favoriteNextDepartures(fav))
        }
    // </editor-fold>

    // <editor-fold desc="4. General disruptions methods, add a disruption item list : needs networkId, immediate response with its list">
    private suspend fun getGeneralDisruptions() = withContext(dispatcherProvider.io) {
        // The string key is passed as is to the disruption use case.
        val general = disruptions("DISRUPTIONS_INFO")
        if (general.isNotEmpty()) {
            setDisruptionItems(general)
        } else {
            updateHomeItemList { items ->
                items.removeAll { it is DisruptionHeader || it is DisruptionHomeItem }
            }
        }
    }
    // </editor-fold>

    private suspend fun getTodUserJourneys() {
        // Calls the first helper built with this view model, then passes its result to a second
        // helper, also built with this view model.
        HomeBottomSheetViewModelGetTodUserJourneys22(this)(HomeBottomSheetViewModelGetTodUserJourneys21(this)())
    }

    /**
     * Logs the journey id, then starts a task in viewModelScope with a builder made from this view
     * model, the context and the journey.
     */
    internal fun getLiveUserJourney(context: Context, userJourney: UserJourneyTod) {
        Timber.d("GET LIVE USER_JOURNEY ${userJourney.id}")
        viewModelScope.task(builder = LiveUserJourneyBuilder(this, context, userJourney))
    }

    /**
     * Builds the saved journeys section: a header, then one Journey card per favourite. A missing
     * endpoint name shows as an empty string, and a start time that cannot be parsed falls back to
     * the current time. A null or empty list removes the section.
     */
    suspend fun getSavedRoadMapJourneys() {
        val roadMapJourneys: List<FavoriteJourney>? = legacyFavoriteJourneyManager.getAll()
        if (roadMapJourneys.isNullOrEmpty()) {
            updateHomeItemList { items ->
                items.removeAll { it is JourneyHeader || it is Journey }
            }
        } else {
            val favoriteJourneyCardType = mutableListOf<HomeItem>()
            favoriteJourneyCardType.add(
                JourneyHeader(R.string.home_bottom_sheet_header_favorite_journeys)
            )

            favoriteJourneyCardType.addAll(roadMapJourneys.map { fav ->
                Journey(
                    idFavorite = fav.journey.id,
                    name = fav.name,
                    from = fav.journey?.from?.nameAndCity ?: "",
                    fromLatLng = fav.journey?.from?.position?.toModel(),
                    to = fav.journey?.to?.nameAndCity ?: "",
                    toLatLng = fav.journey?.to?.position?.toModel(),
                    time = DateTools.parseISO8601Date(fav.journey.realstartdatetime) ?: Date(),
                    pictoParts = HomeViewModelUtils.getModeLineItemsFromJourney(fav.journey)
                )
            })

            // The flag makes the alerting request run on the first non-empty load only, even
            // though refreshCards calls this method again.
            if (!requestedJourneyAlerting) {
                requestedJourneyAlerting = true
                addAsyncAlertingToEligibleJourneys(roadMapJourneys)
            }

            // The header and cards replace the old section in one locked update.
            updateHomeItemList { items ->
                items.removeAll { it is JourneyHeader || it is Journey }
                items.addAll(favoriteJourneyCardType)
            }
        }
    }


    /**
     * True only for a car journey when both a HOME and a WORK picto place exist, and the journey's
     * endpoints equal those two positions in either direction. The comparison uses == on LatLng,
     * so a start a little off the saved home position does not match.
     */
    internal fun FavoriteJourney.shouldHaveAlerting(favoritePlaces: List<IFavoritePlace<*>>): Boolean {
        val home = favoritePlaces.firstOrNull { it.picto == FavoritePlace.Icon.HOME }
        val work = favoritePlaces.firstOrNull { it.picto == FavoritePlace.Icon.WORK }
        val journey = this.journey

        // Without both places, or for a journey that is not by car, no alerting is offered.
        return if (journey.isJourneyCar() && home != null && work != null) {
            val homeLatLng = LatLng(home.position.latitude, home.position.longitude)
            val workLatLng = LatLng(work.position.latitude, work.position.longitude)
            val isHomeToWork = journey.from?.position?.toModel() == homeLatLng && journey.to?.position?.toModel() == workLatLng
            val isWorkToHome = journey.from?.position?.toModel() == workLatLng && journey.to?.position?.toModel() == homeLatLng
            isHomeToWork || isWorkToHome
        } else {
            false
        }
    }

    // <editor-fold desc="Proposed rides for ride-sharing methods, add a proposedTrip item for the logged in user">
    private fun getProposedTrips() {
        // With no user, nothing is started and any proposed trip cards already shown stay.
        val user = userManager.getUser()
        user?.let {
            // The task is built from the user and this view model and runs in viewModelScope.
            viewModelScope.task(builder = HomeBottomSheetViewModelGetProposedTripsLambda(user, this))
        }
    }

    /**
     * Starts a task in viewModelScope and returns without waiting for it.
     */
    private fun getRidesharingUserJourneys() = viewModelScope.task(builder = HomeBottomSheetViewModelGetRidesharingUserJourneys1(this))
    // </editor-fold>

    private suspend fun getNetworkMaps() {
        Timber.i("Adding network maps shortcut")
        // A null list of tab names is treated as empty, which removes the card.
        val networkMapsUrls: List<String> = appNetworkManager.network.layouts.networkMapsTabNames ?: emptyList()
        updateHomeItemList { items ->
            items.removeAll { it is NetworkMapsHeader || it is NetworkMapsShortcut }
            // A header is never added here. A header left by an earlier version of the list is
            // still removed.
            if (networkMapsUrls.isNotEmpty()) {
                items.add(NetworkMapsShortcut(CardOptions.All(), networkMapsUrls.contains("SCHEMATIC"), networkMapsUrls.contains("LOCAL"), networkMapsUrls.contains("REGIONAL")))
            }
        }
    }

    // <editor-fold desc="Setters methods for each HomeItem">
    /**
     * - Make underlying data update, the LiveData being set on the main thread (_bottomSheetList.value)
     */

    private fun setFavoritesItems(favPlaces: List<IFavoritePlace<Any>>?) = viewModelScope.launch(dispatcherProvider.io) {
        // Collects the whole block before it is swapped in, so the favourites section changes in
        // one list update.
        val mainCardList = mutableListOf<HomeItem>()
        mainCardList.add(
            FavoriteHeader(R.string.home_bottom_sheet_header_favorite_places)
        )

        // Get home if exist or set empty card for the favorite Home item
        favPlaces?.firstOrNull { it.picto == FavoritePlace.Icon.HOME }?.let {
            // Only the first place with the HOME picto is used for this slot.
            mainCardList.add(Favorite(it))
        } ?: run {
            // An unset card keeps the home slot visible, so the user can set it.
            mainCardList.add(UnsetFavorite(R.string.favorite_default_name_home, FavoritePlace.Icon.HOME))
        }

        // Get work if exist or set empty card for the favorite Work item
        favPlaces?.firstOrNull { it.picto == FavoritePlace.Icon.WORK }?.let {
            // Only the first place with the WORK picto fills the work slot.
            mainCardList.add(Favorite(it))
        } ?: run {
            // Shown in the work slot when no place has the WORK picto.
            mainCardList.add(UnsetFavorite(R.string.work, FavoritePlace.Icon.WORK))
        }

        // Add 3 remaining favorite places
        favPlaces?.minus(
            listOf(
                favPlaces.firstOrNull { it.picto == FavoritePlace.Icon.HOME },
                favPlaces.firstOrNull { it.picto == FavoritePlace.Icon.WORK }
            )
        )
            ?.take(3)
            ?.forEach { mainCardList.add(Favorite(it as IFavoritePlace<Any>)) }

        // Recent items
        val recents = getRecentItemsList(mainCardList)
        // Recents go after the favourites, so they form the end of the block.
        mainCardList.addAll(recents)
        // All four favourite item types are swapped in one locked update, so the block never shows
        // half old and half new.
        updateHomeItemList { items ->
            items.removeAll { it is FavoriteHeader || it is Favorite || it is UnsetFavorite || it is Recent }
            items.addAll(mainCardList)
        }
    }

    /**
     * Puts a header first, then one card per disruption in the given order, and replaces the whole
     * section.
     */
    private suspend fun setDisruptionItems(disruptions: List<Disruption>) {
        // A sequence maps each disruption to its card before the list is built.
        val items = disruptions.asSequence().map { DisruptionHomeItem(it) }.toMutableList<HomeItem>()
        items.add(0, DisruptionHeader(R.string.home_transit_section_headlines)) // Add section header

        updateHomeItemList { list ->
            list.removeAll { it is DisruptionHeader || it is DisruptionHomeItem }
            list.addAll(items)
        }
    }

    /**
     * Puts a header, then a single ProposedTrip card holding the ad count and the ads sorted by
     * departure date, earliest first. An empty list still shows the header and a card with count
     * 0.
     */
    internal suspend fun setTripsItems(ads: List<RidesharingAd>) {
        val items = mutableListOf<HomeItem>()

        items.add(0, ProposedTripsHeader(R.string.home_widget_proposed_ridesharing_trips))

        // The ads are sorted by departure date, earliest first, before they go into the card.
        items.add(ProposedTrip(ads.size, ads.sortedWith(compareBy { it.departureDate })))

        updateHomeItemList { list ->
            list.removeAll { it is ProposedTripsHeader || it is ProposedTrip }
            list.addAll(items)
        }
    }

    /**
     * ActiveWeek items are used as they are, with no header. An empty list removes them all.
     */
    internal suspend fun setActiveTripsItems(userJourneys: List<ActiveWeek>) {
        val items = mutableListOf<HomeItem>()

        userJourneys.forEach { userJourneyList: ActiveWeek ->
            items.add(userJourneyList)
        }

        updateHomeItemList { list ->
            list.removeAll { it is ActiveWeek }
            list.addAll(items)
        }
    }

    /**
     * Proximities without a stop area are dropped. The header is added even if every entry was
     * dropped.
     */
    private suspend fun setProximityItems(proximityList: List<Proximity>) {
        val items = proximityList
            .asSequence()
            .filter { it.stopArea != null }
            .map { HomeProximity(it) }
            .toMutableList<HomeItem>()

        // Add section header
        items.add(0, ProximityHeader(R.string.home_transit_section_proximity))

        // Replaces every proximity header and card in one locked update.
        updateHomeItemList { list ->
            list.removeAll { it is ProximityHeader || it is HomeProximity }
            list.addAll(items)
        }
    }

    /**
     * The header is added only with at least one journey, so an empty list removes the section
     * entirely.
     */
    internal suspend fun setTodUserJourneyItems(journeys: List<UserJourneyTod>) {
        val items = mutableListOf<HomeItem>()
        if (journeys.isNotEmpty()) {
            // Add section header
            items.add(UserJourneyTodHeader(R.string.home_widget_tod_trips_title))
            items.addAll(journeys)
        }

        // The old TOD header and journeys are removed, whether or not new ones are added.
        updateHomeItemList { list ->
            list.removeAll { it is UserJourneyTodHeader || it is UserJourneyTod }
            list.addAll(items)
        }
    }

    /**
     * Items without a line are dropped. The header is always put first.
     */
    private suspend fun setFavoriteLineItems(fav: List<DisruptionsStatesFavLineDisruptionsAdapterItem>) {
        val items = fav.asSequence().filter { it.line != null }.map { FavoriteLine(it) }.toMutableList<HomeItem>()

        // Add section header
        items.add(0, FavoriteLineHeader(R.string.home_transit_section_disruptions))

        // Replaces the favourite line header and cards in one locked update.
        updateHomeItemList { list ->
            list.removeAll { it is FavoriteLineHeader || it is FavoriteLine }
            list.addAll(items)
        }
    }

    /**
     * The schedules keep the order given. The header is put in front.
     */
    private suspend fun setFavoriteScheduleItems(fav: List<FavoriteSchedule>) {
        val items = fav.toMutableList<HomeItem>()

        // Add section header
        items.add(0, FavoriteScheduleHeader(R.string.home_transit_section_schedules))

        // Logs the full list that is about to go into the sheet.
        Timber.d("FavoriteScheduleItems : $items")

        updateHomeItemList { list ->
            list.removeAll { it is FavoriteScheduleHeader || it is FavoriteSchedule }
            list.addAll(items)
        }
    }

    /**
     * Replaces one schedule card with its updated copy, matched by favoriteSchedule equality. When
     * no card matches, for example because the schedule was deleted during the fetch, nothing is
     * added, so a late answer cannot bring a card back.
     */
    internal suspend fun setFavoriteScheduleNextDepartureItem(fav: FavoriteSchedule) {
        updateHomeItemList { list ->
            val index = list.indexOfFirst { it is FavoriteSchedule && it.favoriteSchedule == fav.favoriteSchedule }
            // indexOfFirst gives -1 when no card matches, so the update is skipped.
            if (index >= 0) {
                list[index] = fav
            }
        }
    }

    /**
     * A step shows a header and one highlighted card with the step's duration. A null step removes
     * both.
     */
    private suspend fun setGuidingRoadMapItems(currentStep: Step?) {
        currentStep?.let {
            val items = mutableListOf<HomeItem>()

            // Add section header
            items.add(OngoingGuidingItemHeader(R.string.home_booking_ongoing_title))
            // The card has all corners rounded, margins, a background, elevation 10, and a stroke
            // in the guiding colour.
            items.add(
                GuidingRoadMapJourney(
                    it.duration,
                    CardOptions(
                        isTopCornersRounded = true,
                        isBottomCornersRounded = true,
                        hasMargins = true,
                        hasBackground = true,
                        elevationSize = 10,
                        backgroundColor = ColorResource(R.color.guiding_around_me_color),
                        strokeSize = R.drawable.around_me_card_view_cornered_stroke,
                        strokeColor = ColorResource(R.color.guiding_around_me_color)
                    )
                )
            )

            // Replaces the ongoing trip header and card in one locked update.
            updateHomeItemList { list ->
                list.removeAll { item -> item is OngoingGuidingItemHeader || item is GuidingRoadMapJourney }
                list.addAll(items)
            }
        } ?: run {
            // A null step removes the ongoing trip header and card.
            updateHomeItemList { list ->
                list.removeAll { item -> item is OngoingGuidingItemHeader || item is GuidingRoadMapJourney }
            }
        }
    }
    // </editor-fold>

    // Update CardOptions of each HomeItem using its neighbors
    private fun setCardOptions(items: MutableList<HomeItem>) {
        // Move the image decoration to the first header
        val firstHeader = items.firstOrNull { it is HomeItem.Header && it.hasImageDecoration } as? HomeItem.Header

        // The image decoration moves to whichever header now comes first. The header that had it
        // loses it, and the first header in the list gets it. With headers hidden for
        // accessibility, no item gets it. These header objects are changed in place, not copied.
        firstHeader?.hasImageDecoration = false

        // With no header at all the result is null and nothing is set.
        items.filterIsInstance<HomeItem.Header>().firstOrNull().let {
            it?.hasImageDecoration = true
        }
        // Each card's shape depends on its neighbours, so adjacent cards of one kind join into a
        // block. Cards are replaced by copies, and a neighbour's type stays the same after its
        // copy, so reading the list while replacing is consistent.
        items.forEachIndexed { index, cardType ->

            // Use neighbors for case study and specific options
            val olderCardType = items.getOrNull(index - 1)
            // getOrNull gives null at either end of the list, so the first and last cards count as
            // having no neighbour.
            val newerCardType = items.getOrNull(index + 1)

            when (cardType) {
                is Info -> {
                    // Consecutive Info cards form one block. For three in a row, only the first
                    // gets top corners and elevation, and only the last gets bottom corners and is
                    // clickable.
                    val isOlderPriceInfo = olderCardType is Info
                    val isNewerPriceInfo = newerCardType is Info
                    // copy keeps the Info card's other data and only swaps its card options.
                    items[index] = cardType.copy(
                        cardOptions =
                            CardOptions(
                                isTopCornersRounded = !isOlderPriceInfo,
                                isBottomCornersRounded = !isNewerPriceInfo,
                                hasMargins = true,
                                hasBackground = true,
                                hasElevation = !isOlderPriceInfo,
                                isClickable = !isNewerPriceInfo
                            )
                    )
                }
                is Favorite -> {
                    // An UnsetFavorite above joins the block, but a Recent above does not. Below,
                    // Favorite, Recent or UnsetFavorite all continue the block.
                    val isOlderFavorites = olderCardType is Favorite || olderCardType is UnsetFavorite
                    val isNewerFavorites = newerCardType is Favorite || newerCardType is Recent || newerCardType is UnsetFavorite

                    // Elevation 8 is shared by every card of the favourites block.
                    items[index] = cardType.copy(
                        cardOptions =
                            CardOptions(
                                isTopCornersRounded = !isOlderFavorites,
                                isBottomCornersRounded = !isNewerFavorites,
                                hasMargins = true,
                                hasBackground = true,
                                hasElevation = !isOlderFavorites,
                                isClickable = !isNewerFavorites,
                                elevationSize = 8
                            )
                    )
                }
                is UnsetFavorite -> {
                    // Only Favorite or UnsetFavorite above joins this card to the block, while
                    // Recent, Favorite or UnsetFavorite below continues it.
                    val isOlderFavorites = olderCardType is Favorite
                    val isOlderUnsetFavorites = olderCardType is UnsetFavorite

                    // Either kind of favourite card above keeps the top corners square.
                    val isOlderFavoritesOrEmpty = isOlderFavorites || isOlderUnsetFavorites
                    val isNewerFavoritesOrEmpty = newerCardType is Favorite || newerCardType is Recent || newerCardType is UnsetFavorite

                    // Unset cards also get the guiding colour as background, which sets them apart
                    // from saved favourites.
                    items[index] = cardType.copy(
                        cardOptions =
                            CardOptions(
                                isTopCornersRounded = !isOlderFavoritesOrEmpty,
                                isBottomCornersRounded = !isNewerFavoritesOrEmpty,
                                hasMargins = true, hasBackground = true,
                                hasElevation = !isOlderFavoritesOrEmpty,
                                isClickable = !isNewerFavoritesOrEmpty,
                                elevationSize = 8,
                                backgroundColor = ColorResource(R.color.guiding_around_me_color)
                            )
                    )
                }
                is Recent -> {
                    // Any favourite-block card above joins the recent to the block. An
                    // UnsetFavorite below does not continue it, so a recent before an unset card
                    // gets bottom corners.
                    val isOlderRecentsOrEmpty = olderCardType is Favorite || olderCardType is Recent || olderCardType is UnsetFavorite
                    val isNewerRecentsOrEmpty = newerCardType is Favorite || newerCardType is Recent

                    // Recents use the same elevation of 8 as the rest of the block.
                    items[index] = cardType.copy(
                        cardOptions =
                            CardOptions(
                                isTopCornersRounded = !isOlderRecentsOrEmpty,
                                isBottomCornersRounded = !isNewerRecentsOrEmpty,
                                hasMargins = true, hasBackground = true,
                                hasElevation = !isOlderRecentsOrEmpty,
                                isClickable = !isNewerRecentsOrEmpty,
                                elevationSize = 8
                            )
                    )
                }

                is Journey -> {
                    // Journey, schedule, TOD and network map cards always stand alone, with every
                    // corner rounded.
                    items[index] = cardType.copy(cardOptions = CardOptions.All())
                }
                is FavoriteSchedule -> {
                    // Schedule cards keep all corners rounded, whatever their neighbours.
                    items[index] = cardType.copy(cardOptions = CardOptions.All())
                }
                is UserJourneyTod -> {
                    // TOD journey cards also stand alone, with all corners rounded.
                    items[index] = cardType.copy(cardOptions = CardOptions.All())
                }
                is NetworkMapsShortcut -> {
                    // The network maps shortcut has all corners rounded too.
                    items[index] = cardType.copy(
                        cardOptions = CardOptions.All()
                    )
                }
                else -> {
                    // Every other type, headers included, goes to each delegate in turn. Each
                    // delegate gets the mutable list and the neighbours, and may replace the item
                    // at index.
                    delegates.forEach { it.setCustomCardOptions(items, index, olderCardType, newerCardType) }
                }
            }
        }
    }

    companion object {
        /**
         * Passed to MapTools.isInRadius as the radius for nearby favourite schedules.
         */
        const val DISTANCE_MAX_SHOW_FAV_DEPARTURES = 1000
        /**
         * The total number of Favorite, UnsetFavorite and Recent cards the favourites block may
         * hold. It is also how many recents are fetched before filtering.
         */
        const val MAX_NUMBER_OF_FAVORITES = 5
    }
}
