/*
 * Drives the main screen's startup: it picks the start-flow screens, streams the network
 * configuration and, once a network is known, starts background fetches and WorkManager jobs.
 * Results reach the activity as LiveData holding Event values, which carry one-shot signals. The
 * start-flow checks and resource helpers come from the delegates passed to the constructor, and
 * most repositories are pulled lazily from Koin. Fetch results for lines go to one shared listener
 * object, and disruptions go to their own callback. The usual sequence is launchStartFlow, then
 * configureAppStart, then finishLoadingNetwork for the chosen network id.
 */
package com.`is`.android.views

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.util.getFragmentWithName
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.feature.interop.wootric.WootricSDK
import com.calberio.flipper.NavigationFlipperTransmitter
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.Contents
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.favorites.BuildVersionManager
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.sharedextensions.fresh
import com.`is`.android.sharedextensions.getSharedBool
import com.`is`.android.views.disruptions.DisruptionAutocleanWorker
import com.`is`.android.views.welcome.WelcomeResources
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/**
 * StartFlowDelegate and ResourcesDelegate members are forwarded to the instances given here, so
 * calls such as isDeviceAllowed or tryShowingOnBoarding run in those objects. KoinComponent is
 * what lets the by inject properties below resolve.
 */
class MainActivityViewModel(
    startFlowDelegate: StartFlowDelegate,
    resourcesDelegate: ResourcesDelegate,
    notificationCountUpdater: NotificationCountUpdater,
    val sdkTagManager: SDKTagManager,
    val flipperNavigationTransmitter: NavigationFlipperTransmitter?,
    private val context: Context,
    private val workManager: WorkManager
) : ViewModel(), StartFlowDelegate by startFlowDelegate, ResourcesDelegate by resourcesDelegate, KoinComponent {
    /**
     * Each by inject value is resolved from Koin on first access, not at construction.
     */
    val appNetworkManager by inject<AppNetworkManagerImpl>()
    private val networkRepo by inject<NetworkRepository>()
    internal val favoriteManager by inject<FavoritesManagerImpl>()
    private val launchNewsRepository by inject<LaunchNewsRepository>()
    private val dispatcherProvider by inject<CoroutinesDispatcherProvider>()
    val getUser by inject<GetAuthenticatedUserUseCase>()

    var fragmentsToInitialize: List<NavigationFragment>? = null
    var canInitialiseFragments: Boolean = true

    /**
     * getOrNull yields null when Koin has no WootricSDK definition, which turns initWootricSDK
     * into a no-op instead of a crash.
     */
    private val wootric by lazy {
        getKoin().getOrNull<WootricSDK>()
    }

    /**
     * Each value is wrapped in Event so that observers can treat it as a one-shot signal rather
     * than a state to replay.
     */
    private val _launchNewsEvent = MutableLiveData<Event<String>>()
    private val _disruptionCounter = MediatorLiveData<Event<NotificationState>>()
    private val _startGuiding = MutableLiveData<Event<Unit>>()
    private val rootedDeviceDetected = MutableLiveData<Event<Unit>>()

    /**
     * Kotlin runs initializers and init blocks in source order, so listener, declared below, is
     * not yet assigned while this block runs.
     */
    init {
        initializeDefaultPreferences()

        // notificationCountUpdater is invoked to obtain a Flow, and each emitted NotificationState
        // is republished as an Event. The collection is bound to viewModelScope, so it stops when
        // the ViewModel is cleared, and it runs on that scope's main dispatcher, as setting value
        // requires.
        notificationCountUpdater()
            .onEach {
                _disruptionCounter.value = Event(it)
            }
            .launchIn(viewModelScope)
    }

    private val listener: MainActivityViewModelListener = MainActivityViewModelListener()

    companion object {
        private const val LOADING_NETWORK_DELAY = 3000L
    }

    /**
     * The public getters expose read-only LiveData, so only this class can emit.
     */
    val launchNewsEvent: LiveData<Event<String>>
        get() = _launchNewsEvent
    val disruptionCounter: LiveData<Event<NotificationState>>
        get() = _disruptionCounter
    val startGuiding: LiveData<Event<Unit>>
        get() = _startGuiding
    val rootedDeviceDetectedEvent: LiveData<Event<Unit>>
        get() = rootedDeviceDetected

    /**
     * When the device is not allowed, only the rooted-device event fires and onSuccess is never
     * called. Otherwise each delegate check returns a fragment or null, and only non-null ones are
     * collected, in a fixed order. onSuccess runs on viewModelScope's main dispatcher after every
     * suspend check finishes.
     */
    fun launchStartFlow(onSuccess: (List<NavigationFragment>) -> Unit) {
        if (!isDeviceAllowed()) {
            rootedDeviceDetected.value = Event(Unit)
            return
        }

        viewModelScope.launch {
            val fragmentsToDisplay = mutableListOf<NavigationFragment>()

            tryShowingOnBoarding()?.also { fragmentsToDisplay.add(it) }

            tryShowingCitySelection()?.also { fragmentsToDisplay.add(it) }

            tryShowingMaasProCode()?.also { fragmentsToDisplay.add(it) }

            tryShowingAuthenticationScreen()?.also { fragmentsToDisplay.add(it) }

            tryShowingSubNetworkSelection()?.also { fragmentsToDisplay.add(it) }

            tryShowingConfiguration()?.also { fragmentsToDisplay.add(it) }

            showAroundMeAccessibleIfNeeded(fragmentsToDisplay)

            // The order is inverted before handing over. For example, if onboarding and
            // authentication are both needed, [onboarding, authentication] is delivered as
            // [authentication, onboarding], and an around-me fragment appended last ends up first.
            fragmentsToDisplay.reverse()
            onSuccess(fragmentsToDisplay)
        }
    }

    /**
     * Suspends for as long as loadNetwork keeps emitting, and passes every network value to
     * AppNetworkCollector along with this ViewModel.
     */
    suspend fun configureAppStart() {
        loadNetwork().collect(AppNetworkCollector(this))
    }

    /**
     * The flag defaults to false. The fragment class is looked up by name and created with
     * newInstance, so it needs a no-argument constructor, and the cast throws if the class is not
     * a NavigationFragment.
     */
    private fun showAroundMeAccessibleIfNeeded(fragments: MutableList<NavigationFragment>) {
        if (context.getSharedBool("pref_display_for_disabled_aroundme_onlaunch", false)) {
            val aroundMeAccessibleFragmentClazz =
                getFragmentWithName("com.calberio.homearoundme.ui.accessibility.AroundMeAccessibleFragment")
            fragments.add(aroundMeAccessibleFragmentClazz.newInstance() as NavigationFragment)
        }
    }

    /**
     * Using cached with refresh set to true makes the Store emit any cached value and then fetch
     * again. Loading and error responses are filtered out, so a failed fetch produces no emission
     * here instead of an exception.
     */
    fun loadNetwork(): Flow<AppNetwork> {
        return networkRepo.network.stream(StoreRequest.cached(Unit, true))
            .filterIsInstance<StoreResponse.Data<AppNetwork>>()
            .map { it.value }
    }

    /**
     * Returns a single value through the shared fresh extension instead of a stream.
     */
    suspend fun loadFreshNetwork(): AppNetwork {
        return networkRepo.network.fresh()
    }

    fun onGuidingArgsCreated() {
        _startGuiding.value = Event(Unit)
    }

    /**
     * The news check switches to the main dispatcher because LiveData.value must be set on the
     * main thread, and a null result emits nothing. finishLoadingNetworkTask is launched on io and
     * not awaited, so every step after it runs while that task may still be in progress.
     */
    suspend fun finishLoadingNetwork(networkId: Int) {
        withContext(dispatcherProvider.main) {
            launchNewsRepository.hasNewsImage()?.also {
                _launchNewsEvent.value = Event(it)
            }
        }

        viewModelScope.launch(dispatcherProvider.io) {
            finishLoadingNetworkTask(this@MainActivityViewModel)
        }

        fetchAlerting()

        checkData()

        // register regular job on disruption cleaning.
        registerRegularDisruptionCleanJob()

        // fetch disruptions
        fetchDisruptions(networkId)

        // update last installed version
        BuildVersionManager.getInstance(context).onUpgrade()

        // fetch the lines
        fetchLines()
    }

    /**
     * Skipped entirely when the network disables line disruptions. The request is enqueued, so
     * results arrive later in FetchDisruptionsCallback and this method returns right away.
     */
    private fun fetchDisruptions(networkId: Int) {
        if (!Contents.get().network.disableLineDisruptions()) {
            Contents.get().instantServicev3.getSortedLinesDisruptions(
                networkId,
                Contents.get().getSubNetworkListForWS()
            ).enqueue(FetchDisruptionsCallback())
        }
    }

    private fun fetchAlerting() {
        Timber.d("fetchAlerting")
        // FetchAlertingTask receives this ViewModel, so the alerting result is handled with access
        // back into it.
        AlertingCompat.getSubscriptionsOrInitSubscriber(FetchAlertingTask(this))
    }

    /**
     * The result is delivered asynchronously to the shared listener rather than returned.
     */
    private fun fetchLines() {
        Contents.get().lineManager.callLines(
            context,
            "PT_SCHEDULES_LINES_V1",
            listener
        )
    }

    private fun fetchParks(networkId: Int) {
        Contents.get().parkManager.clear()
        if (!Contents.get().parkManager.getParkFromCache(networkId) && !Contents.get().network.disableViewPark()) {
            Contents.get().parkManager.callParks(listener)
        }
    }

    private fun fetchRideSharingParks(networkId: Int) {
        if (!Contents.get().parkManager.getRideSharingParkFromCache(networkId) && !Contents.get().network.disableTPRideSharing()) {
            Contents.get().parkManager.callRideSharingParks(listener)
        }
    }

    private fun fetchParkAndRides(networkId: Int) {
        if (!Contents.get().network.disableViewParkAndRide() && !Contents.get()
                .parkManager.getPrFromCache(networkId)
        ) {
            Contents.get().parkManager.callParkAndRide(listener)
        }
    }

    private fun fetchAirports(networkId: Int) {
        if (!Contents.get().airportManager.getFromCache(networkId)) {
            Contents.get().airportManager.callAirports(
                context,
                listener
            )
        }
    }

    private fun fetchBikeStations(networkId: Int) {
        if (!Contents.get().network.disableViewBikeStation() && !Contents.get().bikeSharingStationManager.getFromCache(
                networkId
            )
        ) {
            Contents.get().bikeSharingStationManager.callBikes(
                context,
                listener
            )
        }
    }

    private fun fetchCarSharing() {
        if (!Contents.get().network.disableViewCar()) {
            Contents.get().carSharingStationManager.callCars(
                context,
                listener
            )
        }
    }

    // region WorkManager

    private fun checkData() {
        // A new one-time request is enqueued on every call with no unique-work name, so each
        // finishLoadingNetwork adds a separate CheckDataWorker run.
        workManager.enqueue(OneTimeWorkRequest.from(CheckDataWorker::class.java))
    }

    private fun registerRegularDisruptionCleanJob() {
        viewModelScope.launch {
            // await suspends on WorkManager's ListenableFuture without blocking the main thread.
            // The lookup matches by tag only, so any existing entry with this tag, in whatever
            // state WorkManager still reports, causes the skip below.
            val workInfos = workManager.getWorkInfosByTag(DisruptionAutocleanWorker.Tag).await()

            // Skip when a cleaning job is already registered
            if (workInfos.isNotEmpty()) {
                Timber.d("Disruption cleaning job already registered. Skipping.")
                return@launch
            }

            Timber.d("Registering disruption cleaning job")

            // The worker repeats every 7 days and is tagged so that the lookup above finds it on
            // later launches.
            val cleanDisruptionRequest =
                PeriodicWorkRequest.Builder(
                    DisruptionAutocleanWorker::class.java, 7L, TimeUnit.DAYS
                )
                    .addTag(DisruptionAutocleanWorker.Tag)
                    .build()

            workManager.enqueue(cleanDisruptionRequest)
        }
    }

    // endregion

    fun initWootricSDK(activity: FragmentActivity) {
        // When no SDK is available, the safe call yields null and the elvis operator returns Unit
        // so the function still completes normally.
        wootric?.initSDK(activity) ?: Unit
    }
}
