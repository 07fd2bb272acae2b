/*
 * Backs a road map screen that shows one journey, chosen by index from a list of journey results,
 * together with its map shape, real-time schedules, favorite state and the actions the timeline
 * and map can trigger. One of the init overloads must run first. Each ends in finishInit, which
 * creates one empty shape per journey and calls prepareJourneyForDisplay. That method builds the
 * selected journey's steps and shape, publishes them, marks the journey INITIALIZED and starts the
 * 30-second schedule refresh. Navigating between journeys, or a successful stand change, updates
 * the shared journey index or the journey list and runs prepareJourneyForDisplay again. The
 * fragment receives work it must do, such as dialogs, messages and navigation, as one-shot values
 * on three SingleLiveEvent command streams instead of calling into this class.
 */
package com.`is`.android.views.roadmapv2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.calberio.core.util.Feature
import com.calberio.core.util.getActivityWithName
import com.calberio.core.util.hasFeature
import com.calberio.core.util.contact.getDeviceInfoForBody
import com.calberio.feature.interop.wootric.WootricEvents
import com.calberio.feature.interop.wootric.WootricSDK
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.sdk.data.commons.SingleLiveEvent
import com.calberio.sdk.result.Event
import com.calberio.sdk.tools.StringTools
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.events.XitiLabels
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.data.remote.exception.ErrorResponse
import com.`is`.android.data.remote.request.CreateUserJourneyRequest
import com.`is`.android.data.remote.request.journey.JourneysParametersRequest
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.favorites.journey.FavoriteJourney
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.network.location.BikePark
import com.`is`.android.domain.network.location.bikesharingstation.BikeSharingStation
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.parks.Park
import com.`is`.android.domain.network.location.parks.ParkAndRide
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.JourneyType
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.PrivateBikeStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.domain.trip.tripparameteroption.TripParameterOptionWheelchairBoarding
import com.`is`.android.tools.Tools
import com.`is`.android.views.elevator.crowdsourcing.repository.ElevatorsRepository
import com.`is`.android.views.guiding.GuidingJourney
import com.`is`.android.views.guiding.data.GuidingRepository
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.roadmapv2.map.RoadMapV2MapListener
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface
import com.`is`.android.views.trip.search.TripParameterFactory
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the map and timeline listener interfaces, so those views call the override methods
 * below directly. Every UI reaction is then pushed out through LiveData or a command stream. The
 * separate context parameter is used for string resources, intents and feature checks.
 */
class RoadMapViewModel(
    application: Application,
    val sdkTagManager: SDKTagManager,
    private val guidingManager: GuidingManager,
    private val guidingRepo: GuidingRepository,
    internal val journeyRepository: JourneyRepository,
    private val wootric: WootricSDK?,
    private val context: Context,
    private val favoriteJourneyManager: LegacyFavoriteJourneyManager
) : AndroidViewModel(application), RoadMapV2MapListener, RoadmapV2TimelineListener {

    /**
     * Passed as the third argument to buildStepsV2. It is set to true only by the favorite-name
     * init and reset to false by the response-based init, before finishInit runs.
     */
    private var modeLoadedCache = false

    /**
     * Holds the whole search response. The journey on screen is the element of its journeys list
     * at journeyIndex, not the whole list.
     */
    private val _journeys = MutableLiveData<JourneysReponse>()
    val journeys: LiveData<JourneysReponse>
        get() = _journeys

    /**
     * The currently displayed [Journey] from [_journeys]
     */
    private val _currentJourney = MutableLiveData<Journey>()
    val currentJourney: LiveData<Journey>
        get() = _currentJourney

    /**
     * Set by the init overloads, either from the favorite or from the cached Contents trip
     * parameters. evictLine and evictPoint mutate it and write it back to Contents before the
     * search is refreshed.
     */
    var tripParameter: TripParameter? = null
        private set

    /**
     * Shared index into both _journeys.journeys and shapes. Readers fall back to 0 while it is
     * unset.
     */
    private val journeyIndex = MutableLiveData<Int>()

    /**
     * Shape of the journey on screen. It is posted together with _currentJourney at the end of
     * prepareJourneyForDisplay.
     */
    private val _currentTripShape = MutableLiveData<TripShapeV2>()

    /**
     * Parallel to the journeys list: finishInit creates one empty TripShapeV2 per journey in the
     * same order. A shape is built lazily the first time its journey is shown and is reused when
     * the user comes back to that index, because buildShape is skipped once
     * shapeLoadedFromJourney() returns true.
     */
    private val shapes = MutableLiveData<List<TripShapeV2>>()
    val currentTripShape: LiveData<TripShapeV2>
        get() = _currentTripShape

    /**
     * Timestamp of the latest requestSchedules batch. Responses whose batch stamp no longer
     * matches are dropped. For example, if a batch starts at 1000 and a new one at 31000, a late
     * answer from the 1000 batch is ignored.
     */
    var scheduleLastRequestId = 0L
    /**
     * Posted by refreshPreviousNextButtonsStates; true when the index is above 0.
     */
    private val enablePreviousJourneyButton = MutableLiveData<Boolean>()
    val isPreviousJourneyButtonEnabled: LiveData<Boolean>
        get() = enablePreviousJourneyButton

    /**
     * Wrapped in Event so that a re-subscribing observer can tell the pop request has already been
     * handled.
     */
    private val _popFragment = MutableLiveData<Event<Unit>>()
    val popFragment: LiveData<Event<Unit>>
        get() = _popFragment

    /**
     * Emitted only by refreshRouteWithPark, when a park change asks for a fresh search instead of
     * an in-place journey update.
     */
    private val _newRoute = MutableLiveData<Event<NewRouteParameter>>()
    val newRoute: LiveData<Event<NewRouteParameter>>
        get() = _newRoute


    /**
     * Posted by refreshPreviousNextButtonsStates; true when another journey exists after the
     * current index, counted with journeycount.
     */
    private val enableNextJourneyButton = MutableLiveData<Boolean>()
    val isNextJourneyButtonEnabled: LiveData<Boolean>
        get() = enableNextJourneyButton

    /**
     * Set synchronously, before FinishAndRequestSearchRefresh is posted, so the avoided line is
     * already available when the screen finishes.
     */
    private val _avoidLineLiveData = MutableLiveData<Event<AvoidLine>>()
    val avoidLineLiveData: LiveData<Event<AvoidLine>>
        get() = _avoidLineLiveData

    /**
     * Same ordering as the avoided line: set before the finish command is posted.
     */
    private val _avoidStopLiveData = MutableLiveData<Event<AvoidStop>>()
    val avoidStopLiveData: LiveData<Event<AvoidStop>>
        get() = _avoidStopLiveData

    /**
     * Carries no data. It only signals that disruptions should be avoided in the refreshed search.
     */
    private val _avoidDisruptionLiveData = MutableLiveData<Event<Unit>>()
    val avoidDisruptionLiveData: LiveData<Event<Unit>>
        get() = _avoidDisruptionLiveData

    /**
     * List of stops where geofences are defined
     */
    val geofencesStops: List<Stop>
        get() = guidingManager.getGeofencesStops()

    /**
     * Combines the current journey and its shape into a [GuidingJourney]
     */
    val guidingRoadMapJourney: LiveData<GuidingJourney>
        get() = MediatorLiveData<GuidingJourney>().apply {
            // Local state captured by both source lambdas. Each lambda records its own latest
            // value and reads the other's.
            var tripShape: TripShapeV2? = null
            var journey: Journey? = null
            addSource(_currentJourney) {
                journey = it
                val shape = tripShape
                // A null journey, for example after reset(), is recorded but leaves the last
                // GuidingJourney in place.
                if (it != null && shape != null) {
                    value = GuidingJourney(it, shape)
                }
            }
            addSource(_currentTripShape) {
                tripShape = it
                val displayedJourney = journey
                if (it != null && displayedJourney != null) {
                    value = GuidingJourney(displayedJourney, it)
                }
            }
        }

    /**
     * Read only by onGuidingRoadmapClick. While it stays null, that method's tracking call is
     * skipped.
     */
    internal var journeyCategory: String? = null

    /**
     * prepareJourneyForDisplay moves it through INITIALIZING to INITIALIZED, or back to
     * UNINITIALIZED on failure. startRefreshSchedules refuses to start unless it is INITIALIZED.
     */
    private var journeyStatus = JourneyStatus.UNINITIALIZED

    /**
     * Ids of the bike-sharing stations last chosen at the start and at the end of the trip. They
     * are stored only after a successful change, so a later change of the other end keeps this
     * choice in the request.
     */
    private var idBikeStartSelected: String? = null
    private var idBikeEndSelected: String? = null

    /**
     * Observable for data binding, toggled through updateAlertVisibility.
     */
    val visibleAlertDisruption = ObservableBoolean(false)
    private val _alertDisruptionClicked = MutableLiveData<Event<Unit>>()
    val alertDisruptionClicked: LiveData<Event<Unit>>
        get() = _alertDisruptionClicked
    private val _emailSendFailed = MutableLiveData<Event<Unit>?>()
    val emailSendFailed: LiveData<Event<Unit>?>
        get() = _emailSendFailed

    val devOptionDebugHighlight = MutableLiveData<Boolean>()

    /**
     * Lifecycle of the journey currently being prepared for display.
     */
    enum class JourneyStatus {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED,
    }

    /**
     * One-shot UI commands for the hosting fragment. They are mostly posted, so they can be sent
     * from background threads and callbacks.
     */
    val mainFragmentCommands = SingleLiveEvent<MainFragmentCommand>()

    /**
     * Dialog commands come in show and dismiss pairs. Any code path that posts a Show… command is
     * expected to post the matching Dismiss… on every outcome.
     */
    sealed class MainFragmentCommand {
        class FocusOnStep(val step: Step) : MainFragmentCommand()

        class ShowChangeStandProgressDialog(val text: String) : MainFragmentCommand()
        object DismissStandProgressDialog : MainFragmentCommand()

        class ShowMessage(val text: String) : MainFragmentCommand()

        class ShowCreateJourneyProgressDialog(val text: String) : MainFragmentCommand()
        object DismissCreateJourneyProgressDialog : MainFragmentCommand()

        class ShowJourneyLoadingError(val text: String) : MainFragmentCommand()

        class ShowNextDeparturesFragment(
            val line: Line?,
            val departureStopAreaId: String?,
            val departureStopAreaName: String?,
            val departureStopAreaLat: Double?,
            val departureStopAreaLon: Double?,
            val toStopAreaId: String?,
            val toStopAreaName: String?
        ) : MainFragmentCommand()

        class ShowNextDeparturesFragmentWithStopPoint(
            val line: Line?,
            val stopPoint: StopPoint?,
            val direction: String?,
        ) : MainFragmentCommand()
    }

    /**
     * One-shot navigation requests that the fragment carries out.
     */
    val mainFragmentNavigationCommands = SingleLiveEvent<NavigationCommand>()

    sealed class NavigationCommand {
        object NavigateToCrowdSourcingWalkThrough : NavigationCommand()

        object NavigateToBikeParkAlternativesPicker : NavigationCommand()
        object NavigateToStandAlternativesPicker : NavigationCommand()

        object FinishAndRequestSearchRefresh : NavigationCommand()

        // Wraps a ready-made intent. The fragment starts it and then finishes the current screen.
        class NavigateToWaitingRoomIntentAndFinish(val waitingRoomIntent: Intent) :
            NavigationCommand()

        class NavigateToCreateAdScreen(val createAdScreenIntent: Intent) : NavigationCommand()

        // Carries the bus lines and stop points gathered by onStopsCrowdSourcingItemClick, plus a
        // bundle of analytics chapter keys.
        class NavigateToCrowdSourcingScreen(
            val lines: ArrayList<Line>,
            val stopPoints: ArrayList<StopPoint>,
            val chapterBundle: Bundle
        ) : NavigationCommand()

        class NavigateToGuidingRoadMapScreen : NavigationCommand()
        class NavigateToElevatorScreen(val stopAreaIds: Array<String>) : NavigationCommand()

        // Used when the neighbouring journey is multimodal or a ridesharing ad, which this screen
        // does not display itself.
        class ReplaceWithMultimodalDetailFragment(
            val journeys: List<Journey>,
            val journey: Journey
        ) : NavigationCommand()
    }

    /**
     * One-shot commands for the timeline list.
     */
    val timelineCommands = SingleLiveEvent<TimelineCommand>()

    sealed class TimelineCommand {
        class ScrollToAdapterPos(val adapterPos: Int) : TimelineCommand()
        // A null response is allowed by the type. requestSchedules only ever sends a non-null one.
        class UpdateStepWithRealTime(
            val step: Step,
            val journeySchedulesResponse: JourneySchedulesResponse?
        ) : TimelineCommand()
    }

    /**
     * Does nothing when no survey SDK was injected.
     */
    fun launchWootric() {
        wootric?.launchSurvey(WootricEvents.SEE_ROADMAP)
    }

    /**
     * Synchronous init from a saved favorite. It wraps the favorite's single journey in a fresh
     * response and selects index 0. If no favorite has that name, the list holds one null, the
     * type falls back to 1, and finishInit finds no journey, so nothing is displayed.
     */
    fun init(favoriteJourneyName: String) {

        val favoriteJourney = favoriteJourneyManager.getFavoriteJourneyWithName(favoriteJourneyName)
        val journeysResponse = JourneysReponse()
        journeysResponse.let {
            it.journeys = listOf(favoriteJourney?.journey)
            it.journeyType = favoriteJourney?.journey?.journeyType ?: 1
        }
        _journeys.value = journeysResponse
        tripParameter = favoriteJourney?.tripParameter
        journeyIndex.value = 0
        // Set before finishInit so that buildStepsV2 receives true for favorite journeys.
        modeLoadedCache = true
        finishInit()
    }

    /**
     * Decodes the JSON on the IO dispatcher, then switches back to Main for the overload that
     * writes LiveData.value, which must run on the main thread.
     */
    fun init(journeys: String, pJourneyType: String?, pJourneyIndex: Int = 0) {
        viewModelScope.launch(Dispatchers.IO) {

            val journeyReponse = Gson().fromJson(journeys, JourneysReponse::class.java)
            // the journeys could not be decoded
            if (journeyReponse == null) {
                mainFragmentCommands.postValue(
                    MainFragmentCommand.ShowJourneyLoadingError(context.getString(R.string.error_exception))
                )
                return@launch
            }

            // Called for its side effect: each journey gets its own journeyType, so a bike journey
            // in the list can still resolve to 2, 3 or 18 according to its own paths. The return
            // values are discarded.
            journeyReponse.journeys?.forEach { getJourneyTypeFromJourney(pJourneyType, it) }
            // The type resolved for the selected index becomes the type of the whole response.
            val journeyType = getJourneyTypeFromJourney(
                pJourneyType,
                journeyReponse.journeys?.get(pJourneyIndex)
            )
            journeyReponse.journeyType = journeyType
            withContext(Dispatchers.Main) {
                init(journeyReponse, journeyType, pJourneyIndex)
            }
        }
    }

    /**
     * Returns the journey type matching the itinerary [pJourneyType] and stores it on [journey]
     */
    internal fun getJourneyTypeFromJourney(pJourneyType: String?, journey: Journey?): Int {
        val journeyType = if (pJourneyType == null) {
            1
        } else {
            when (RouteTabs.Itinerary.valueOf(pJourneyType)) {
                RouteTabs.Itinerary.WALK -> 12
                RouteTabs.Itinerary.BIKE -> {
                    when {
                        journey?.paths?.any { it.mode == Modes.FREEFLOATINGVEHICLECHECKIN.mode } == true -> 18
                        journey?.paths?.any { it.mode == Modes.BIKESHARINGSTATION.mode } == true -> 2
                        else -> 3
                    }
                }
                RouteTabs.Itinerary.CAR -> 10
                RouteTabs.Itinerary.RIDESHARING -> 9
                RouteTabs.Itinerary.SCOOTER -> 17
                RouteTabs.Itinerary.VTC -> 20
                RouteTabs.Itinerary.RIDEHAILING -> 22
                else -> 1
            }
        }
        journey?.journeyType = journeyType
        return journeyType
    }

    /**
     * Chooses the journey list by precedence: the given response first; then, for a type in
     * RIDESHARING_JOURNEY, the ridesharing selection cached in Contents; otherwise the last trip
     * Contents stored for that type and trip parameter. The selected index is set before
     * finishInit reads it.
     */
    fun init(
        pJourneys: JourneysReponse? = null,
        pJourneyType: Int,
        pJourneyIndex: Int = 0
    ) {
        Timber.d("init road map")
        // Journeys loaded this way are passed to buildStepsV2 with false.
        modeLoadedCache = false
        journeyIndex.value = pJourneyIndex

        if (Contents.get().tripParameters == null) {
            // Build a trip parameter from the ends of the journey when none is cached
            val poiTo = POI(
                pJourneys?.journeys?.get(pJourneyIndex)?.to
            )

            val poiFrom = POI(
                pJourneys?.journeys?.get(pJourneyIndex)?.from
            )
            TripParameterFactory().buildTripParameterFroTo(
                poiFrom,
                poiTo,
                TripParameter.TripType.TRIP
            )
        }

        // Read from Contents after the fallback step, so this screen and the rest of the app share
        // the same trip parameter.
        this.tripParameter = Contents.get().tripParameters

        if (pJourneys != null) {
            _journeys.value = pJourneys
        } else if (JourneyType.RIDESHARING_JOURNEY.contains(pJourneyType)) {
            _journeys.value = Contents.get().rideSharingJourneySelected
        } else _journeys.value = Contents.get().getLastTrip(pJourneyType, tripParameter)

        finishInit()
    }

    /**
     * Clears the journey list, the displayed journey and its shape. journeyIndex, shapes and any
     * running schedule refresh are left as they are. Each GuidingJourney mediator keeps its last
     * value, because its sources ignore nulls.
     */
    fun reset() {
        _journeys.value = null
        _currentJourney.value = null
        _currentTripShape.value = null
    }

    /**
     * Example: a response with 3 journeys gets 3 empty shapes at indexes 0 to 2. If the stored
     * index has no journey, for example 5, getOrNull returns null and neither tracking nor display
     * runs.
     */
    private fun finishInit() {
        shapes.value = mutableListOf<TripShapeV2>().also { list ->
            val size = _journeys.value?.journeys?.size ?: 0
            for (i in 0 until size) list.add(TripShapeV2())
        }
        _journeys.value?.journeys?.getOrNull(journeyIndex.value ?: 0)?.let {
            trackRoute(it)
            prepareJourneyForDisplay()
        }
    }

    /**
     * A guiding state with no value yet counts as not running.
     */
    fun isGuidanceInProgress(): Boolean {
        return guidingManager.isGuidingRunning().value == true
    }

    /**
     * Collects the from and to stops of every non-null step of the current journey, whatever its
     * mode. It drops null stops and any repeated id while keeping first-seen order. Steps A→B and
     * B→C give [A, B, C]. It returns an empty list when no journey is displayed.
     */
    fun getAllPTGuidingStops(): List<Stop> {
        val stops = mutableListOf<Stop>()
        val stopIds = mutableListOf<String>()

        val addStop: (Stop?) -> Unit = {
            if (it != null && !stopIds.contains(it.id)) {
                stops.add(it)
                stopIds.add(it.id)
            }
        }

        val retrieveStops: (Step) -> List<Stop?> = {
            arrayListOf<Stop>().apply {
                add(it.fromStop)
                add(it.toStop)
            }
        }

        _currentJourney.value?.steps?.filterNotNull()?.forEach { currentStep ->
            retrieveStops(currentStep).forEach { stop: Stop? ->
                addStop(stop)
            }
        }

        return stops
    }

    /**
     * Both demo mode and guiding must be enabled.
     */
    fun displayGuidanceDevMenu(): Boolean {
        return Parameters.isDemoMode(context) && Parameters.hasGuiding(context)
    }

    /**
     * Return true if [_currentJourney] contain a [Line] with a mode of bus
     */
    private fun shouldEnableCrowdSourcing(): Boolean {
        return _currentJourney.value?.steps?.any {
            it is PTStep && it.mode == Modes.BUS
        } == true
    }

    /**
     * The Crowdsourcing stops menu item may be visible only when it should be enabled and
     * the crowdsourcing stop feature is available
     */
    fun shouldShowStopsCrowdSourcingMenuItem(): Boolean {
        return Parameters.hasCrowdsourcingStopFeature() && shouldEnableCrowdSourcing()
    }

    /**
     * Return true when [_currentJourney] has paths whose start or end stop has elevator real time
     */
    private fun shouldEnableElevatorsCrowdSourcing(): Boolean {
        // Checks both ends of each path. A journey with no paths, or no journey at all, gives
        // false.
        return _currentJourney.value?.paths?.any {
            it.start.hasElevatorRealTimeOnStop() || it.end.hasElevatorRealTimeOnStop()
        } == true
    }

    /**
     * The Crowdsourcing elevators menu item may be visible only when it should be enabled and
     * the elevators crowdsourcing feature is available
     */
    fun shouldShowElevatorsCrowdSourcingMenuItem(): Boolean {
        return Parameters.hasElevatorsCrowdsourcing(context) && shouldEnableElevatorsCrowdSourcing()
    }

    /**
     * Saves the journey and trip parameter on screen as the first favorite, under the trimmed
     * name. The predicate `it <= ' '` also strips control characters at both ends. The
     * favorite-check trigger is updated afterwards, so isJourneyInFavorites re-reads the store
     * after the insert.
     */
    fun addJourneyToFavorite(favName: String) {

        val journey = currentJourney.value
        val tripParameter = tripParameter

        val savedJourney = FavoriteJourney(
            journey,
            tripParameter,
            // strip the name so we don't save extra spaces
            favName.trim { it <= ' ' }
        )

        favoriteJourneyManager.insertAtFirstPosition(savedJourney)

        triggerFavoriteCheck.value = Event(Unit)
        // tripType is computed from the current journey's type at the moment of the call.
        sdkTagManager.track(
            XitiEvents.FAVORITES_ADD.value,
        ) {
            putString(XitiLabels.LABEL_APP_NAME, tripType)
            putString(
                XitiLabels.LABEL_CHAPTER_1,
                XitiChapters.FAVORITE.value
            )
            putString(
                XitiLabels.LABEL_CHAPTER_2,
                XitiChapters.DETAIL.value
            )
            putString(
                XitiLabels.LABEL_CONTENT_PATH,
                "${XitiChapters.FAVORITE.value}|${XitiChapters.ADD.value}"
            )
        }
    }

    /**
     * Looks up the favorite by the current journey's uuid and removes it by that favorite's id.
     * The trigger is updated even when nothing was removed, and the flag then re-evaluates to its
     * unchanged value.
     */
    fun removeJourneyFromFavorite() {
        val journey = currentJourney.value
        if (this.favoriteJourneyManager.getFavoriteJourneyWithUUID(journey?.uuid) != null) {
            this.favoriteJourneyManager.remove(
                this.favoriteJourneyManager.getFavoriteJourneyWithUUID(_currentJourney.value?.uuid).id
            )
        }
        triggerFavoriteCheck.value = Event(Unit)
    }

    /**
     * Combined with the current journey below. Assigning it re-runs the favorite lookup without
     * the journey changing.
     */
    private val triggerFavoriteCheck = MutableStateFlow(Event(Unit))

    /**
     * False while no journey is displayed or when favorite journeys are disabled app-wide;
     * otherwise true when a favorite with the journey's uuid exists. With SharingStarted.Lazily it
     * starts collecting on the first subscriber and reports false until then.
     */
    val isJourneyInFavorites: StateFlow<Boolean> =
        combine(_currentJourney.asFlow(),triggerFavoriteCheck) { journey, _ ->
            if (journey == null) {
                false
            } else {
                LegacyFavoriteJourneyManager.isFavoriteJourneyEnabled() &&
                    favoriteJourneyManager.getFavoriteJourneyWithUUID(journey.uuid) != null
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Gathers bus lines and their from and to stop points for the crowdsourcing screen. Each
     * stop's lines are overwritten with a list holding only that step's line, which changes the
     * stop objects inside the displayed journey. A line used by two bus steps appears twice in the
     * list.
     */
    fun onStopsCrowdSourcingItemClick() {
        val stops = arrayListOf<StopPoint>()
        val lines = arrayListOf<Line>()
        _currentJourney.value?.steps?.forEach { step ->
            /**
             * For each bus [PTStep] add
             * 1)  its [Line] to the list of lines
             * 2)  its from and to [StopPoint] to the list of stops
             */
            if (step is PTStep) {
                if (step.mode == Modes.BUS) {
                    val line = step.line
                    lines.add(step.line)
                    // The cast requires bus steps to carry StopPoint instances; any other Stop
                    // type throws ClassCastException.
                    stops.add((step.fromStop as StopPoint).apply { this.lines = listOf(line) })
                    stops.add((step.toStop as StopPoint).apply { this.lines = listOf(line) })
                }
            }
        }
        // Plain string keys that the crowdsourcing screen is expected to read back for its
        // analytics chapters.
        val xitiData = Bundle().apply {
            putString("intent_key_chapter_1", XitiChapters.ROUTE.value)
            putString("intent_key_chapter_2", XitiChapters.DETAIL.value)
            putString(
                "intent_key_chapter_3",
                tripType
            )
        }
        mainFragmentNavigationCommands.postValue(
            NavigationCommand.NavigateToCrowdSourcingScreen(lines, stops, xitiData)
        )
    }

    /**
     * Analytics only; nothing on screen changes. The last label gives a template that names three
     * of the other labels.
     */
    fun onRoadMapOverflowMenuOpened() {
        sdkTagManager.track(
            XitiEvents.SERVICES.value,
        ) {
            putString(XitiLabels.LABEL_APP_NAME, tripType)
            putString(
                XitiLabels.LABEL_CHAPTER_1,
                XitiChapters.ROUTE.value
            )
            putString(
                XitiLabels.LABEL_CHAPTER_2,
                XitiChapters.DETAIL.value
            )
            putString(
                XitiLabels.LABEL_CONTENT_PATH,
                XitiChapters.ROUTE.value
            )
            putString(
                XitiLabels.LABEL_PRODUCT,
                tripType
            )
            putString(
                XitiLabels.LABEL_LEVEL_3,
                XitiChapters.SERVICES.value
            )
            putString(
                XitiLabels.LABEL_VAR_INCLUDE,
                "{${XitiLabels.LABEL_APP_NAME}}-{${XitiLabels.LABEL_CHAPTER_2}}-{${XitiLabels.LABEL_PRODUCT}}"
            )
        }
    }

    /**
     * Debug GPX geofences are set up only when none exist yet, so repeated calls keep the first
     * setup.
     */
    fun initDebugGuidingArgs(guidingJourney: GuidingJourney) {
        if (!guidingManager.hasGeofences()) guidingManager.initDebugForGPX(context, guidingJourney)
    }

    /**
     * The guiding journey is saved before navigation is posted, so the guiding screen can load it
     * from the repository. Tracking runs only when both the journey id and journeyCategory are
     * non-null.
     */
    fun onGuidingRoadmapClick(guidingJourney: GuidingJourney) {
        guidingRepo.saveGuiding(guidingJourney)
        mainFragmentNavigationCommands.postValue(NavigationCommand.NavigateToGuidingRoadMapScreen())

        val journey = _currentJourney.value
        journey?.id?.let { journeyId ->
            journeyCategory?.let { journeyCategory ->
                sdkTagManager.track {
                    putString(XitiLabels.LABEL_APP_NAME, tripType)
                    putString(XitiLabels.LABEL_CHAPTER_1, XitiChapters.ROUTE.value)
                    putString(XitiLabels.LABEL_CHAPTER_2, XitiChapters.DETAIL.value)
                    putString(
                        XitiLabels.LABEL_CONTENT_PATH,
                        "${XitiChapters.ROUTE.value}|$journeyCategory"
                    )
                    putString(XitiLabels.LABEL_PRODUCT, journeyId)
                }
            }
        }
    }

    /**
     * A non-null handler means a schedule refresh loop is scheduled. startRefreshSchedules checks
     * this to avoid starting a second loop.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Method to request for schedules
     */
    private fun requestSchedules(journey: Journey) {

        val newRequestId = System.currentTimeMillis()

        // Stamped before any request is launched, so every coroutine of this batch compares
        // against the same value.
        scheduleLastRequestId = newRequestId

        val journeySteps = journey.steps ?: return

        journeySteps.forEachIndexed { index, step ->
            if (Modes.isPT(step.mode.mode)) {
                val correspondingPath = journey.paths[index]
                viewModelScope.launch {
                    try {
                        journeyRepository.fetchJourneysSchedule(correspondingPath.toJourneyPath())
                            .update(step)
                            ?.let { journeySchedulesResponse: JourneySchedulesResponse ->
                                if (newRequestId == scheduleLastRequestId) {
                                    timelineCommands.postValue(
                                        TimelineCommand.UpdateStepWithRealTime(
                                            step,
                                            journeySchedulesResponse
                                        )
                                    )

                                    if ((journey.id
                                        == _currentJourney.value?.id)
                                    ) {
                                        // Assigning the same object again, with steps replaced,
                                        // makes LiveData notify observers of the updated steps.
                                        _currentJourney.value =
                                            _currentJourney.value?.apply { this.steps = journey.steps }
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    /**
     * Will handle and display the previous journey
     */
    override fun selectPreviousJourney() {
        val indexOfCurrentJourney = journeyIndex.value ?: 0
        if (indexOfCurrentJourney > 0) {
            val newJourneyIndex = indexOfCurrentJourney - 1
            val newJourney = _journeys.value?.journeys?.getOrNull(newJourneyIndex)
            if (newJourney?.isJourneyMultimodal() == true || newJourney?.isJourneyRideSharingAd() == true) {
                mainFragmentNavigationCommands.postValue(
                    NavigationCommand.ReplaceWithMultimodalDetailFragment(
                        _journeys.value?.journeys!!,
                        newJourney
                    )
                )
            } else {
                selectJourneyAtIndex(newJourneyIndex)
            }
        }
    }

    /**
     * Will handle and display the next journey
     */
    override fun selectNextJourney() {
        val intJourneyIndex = journeyIndex.value ?: 0
        val journeyIndex = intJourneyIndex.toLong()
        val maxJourneyIndex = _journeys.value?.journeycount ?: 0L
        if (journeyIndex < maxJourneyIndex - 1) {
            val newJourneyIndex = intJourneyIndex + 1
            val newJourney: Journey? = _journeys.value?.journeys?.getOrNull(newJourneyIndex)
            if (newJourney?.isJourneyMultimodal() == true || newJourney?.isJourneyRideSharingAd() == true) {
                mainFragmentNavigationCommands.postValue(
                    _journeys.value?.journeys?.let {
                        NavigationCommand.ReplaceWithMultimodalDetailFragment(
                            it,
                            newJourney
                        )
                    }
                )
            } else {
                selectJourneyAtIndex(newJourneyIndex)
            }
        }
    }

    /**
     * Method to update current selected journey [_currentJourney] with the index [index] of
     * the selected journey
     */
    private fun selectJourneyAtIndex(index: Int) {
        journeyIndex.value = index
        prepareJourneyForDisplay()
    }

    /**
     * Asks the map to focus on [step]
     */
    override fun seeStepOnMap(step: Step?) {
        step?.let { st ->
            if (st.from != null) {
                mainFragmentCommands.postValue(MainFragmentCommand.FocusOnStep(st))
            }
        }
    }

    /**
     * Event to scroll the timeline to a specific adapter position
     */
    override fun scrollTimelineToSeeAdapterPos(adapterPos: Int) {
        // Negative positions, such as a not-found index, are ignored.
        if (adapterPos >= 0) {
            timelineCommands.postValue(
                TimelineCommand.ScrollToAdapterPos(adapterPos)
            )
        }
    }

    /**
     * Event for when requesting bike park alternatives from a private bike step
     */
    override fun pickBikeParkAlternatives(currentBikeStep: PrivateBikeStep) {
        // The step is handed over through the shared Contents holder for the picker screen to
        // read, before navigation is requested.
        Contents.get().privateBikeStep = currentBikeStep
        mainFragmentNavigationCommands.postValue(NavigationCommand.NavigateToBikeParkAlternativesPicker)
    }

    /**
     * Event for when requesting bike station or park alternatives from a [TimelineStandInterface]
     */
    override fun pickStandAlternatives(currentStand: TimelineStandInterface) {
        // Same hand-off through Contents as for the bike park picker.
        Contents.get().stand = currentStand
        mainFragmentNavigationCommands.postValue(NavigationCommand.NavigateToStandAlternativesPicker)
    }

    /**
     * Method to get an updated Journey based on the previous journey but
     * taking into account a different bike station or a alternative park.
     */
    override fun changeStand(timelineStandInterface: TimelineStandInterface, newRoute: Boolean) {
        if (timelineStandInterface is BikeSharingStation) {
            changeBikeStation(timelineStandInterface, newRoute)
        } else if (timelineStandInterface is Park<*>) {
            changePark(timelineStandInterface, newRoute)
        }
    }

    /**
     * Emits the avoided line with fallback colours "000000" and "FFFFFF" when the line has none.
     * It then records the line on the trip parameter, stores the parameter in Contents and asks
     * the fragment to finish so the search is rerun. With no trip parameter, only the event and
     * the navigation happen.
     */
    override fun evictLine(line: Line) {
        _avoidLineLiveData.value = Event(
            AvoidLine(
                line.id,
                line.operatorid,
                line.sname,
                line.imageTimestamp,
                line.imageName,
                line.mode,
                line.coloururl ?: "000000",
                line.textcoloururl ?: "FFFFFF"
            )
        )
        tripParameter?.addEvictedLine(line)
        Contents.get().setTripParameters(tripParameter)
        mainFragmentNavigationCommands.postValue(NavigationCommand.FinishAndRequestSearchRefresh)
    }

    /**
     * Same sequence as evictLine, for a stop.
     */
    override fun evictPoint(stop: Stop) {
        _avoidStopLiveData.value = Event(AvoidStop(stop.id, stop.name))
        tripParameter?.addEvictedPoint(stop)
        Contents.get().setTripParameters(tripParameter)
        mainFragmentNavigationCommands.postValue(NavigationCommand.FinishAndRequestSearchRefresh)
    }

    /**
     * Unlike line and stop eviction, the trip parameter is not changed here. Only the event
     * carries the request.
     */
    override fun avoidDisruption() {
        _avoidDisruptionLiveData.value = Event(Unit)
        mainFragmentNavigationCommands.postValue(NavigationCommand.FinishAndRequestSearchRefresh)
    }

    /**
     * Navigates only when the current journey has at least one stop area with elevators. No
     * journey gives an empty array and no navigation.
     */
    override fun showElevatorsDetail() {
        val stopAreaIds = currentJourney.value?.let {
            ElevatorsRepository.getStopAreasIdsWithElevators(it)
        } ?: arrayOf()

        if (stopAreaIds.isNotEmpty()) {
            mainFragmentNavigationCommands.postValue(
                NavigationCommand.NavigateToElevatorScreen(stopAreaIds)
            )
        }
    }

    /**
     * Forwards the arguments unchanged as a fragment command.
     */
    override fun showNextDepartures(
        line: Line?,
        departureStopAreaId: String?,
        departureStopAreaName: String?,
        departureStopAreaLat: Double?,
        departureStopAreaLon: Double?,
        toStopAreaId: String?,
        toStopAreaName: String?
    ) {
        mainFragmentCommands.postValue(
            MainFragmentCommand.ShowNextDeparturesFragment(
                line,
                departureStopAreaId,
                departureStopAreaName,
                departureStopAreaLat,
                departureStopAreaLon,
                toStopAreaId,
                toStopAreaName
            )
        )
    }

    /**
     * Variant keyed by a stop point and direction instead of stop area fields.
     */
    override fun showNextDepartures(line: Line?, stopPoint: StopPoint?, direction: String?) {
        mainFragmentCommands.postValue(
            MainFragmentCommand.ShowNextDeparturesFragmentWithStopPoint(
                line,
                stopPoint,
                direction
            )
        )
    }

    /**
     * Going back to edit is only possible when the Route feature is present; otherwise the call is
     * ignored.
     */
    override fun editTrip() {
        if (context.hasFeature(Feature.Route)) {
            _popFragment.value = Event(Unit)
        }
    }

    /**
     * This method is here to generate debug information to help us debug problems
     */
    private fun Context.getDeviceInfoTripParamForBody(tripParameter: TripParameter): String {
        val body = StringBuilder()
        body.append(
            getString(
                R.string.feedback_itinerary_email_body,
                tripParameter.from?.data?.nameAndCity ?: " ",
                tripParameter.to.data.nameAndCity
            )
        )
        body.append(getDeviceInfoForBody(beginSeparator = true, endSeparator = false, context = this))
        val currentDate = DateFormat.getDateTimeInstance().format(Date())
        body.append("\nAt : $currentDate")
        val userManager = Contents.get().userManager.user
        userManager?.let { body.append("\nUser : ${userManager.email}") }
        body.append("\n----------------------")
        body.append("\nFrom : ${tripParameter.from?.data?.name ?: " "} (${tripParameter.from?.data?.id ?: " "})")
        body.append("\nTo : ${tripParameter.to.data.name} (${tripParameter.to.data.id})")
        tripParameter.via?.let {
            body.append("\nVia : ${it.data.name} (${it.data.id})")
        }
        body.append("\nDeparture Time : ${tripParameter.departureTime}")
        tripParameter.arrivalTime?.let {
            body.append("\nArrival Time : ${tripParameter.arrivalTime}")
        }
        val id = FirebaseInstanceId.getInstance().id
        body.append("\nId : $id")
        body.append("\nModes : ${tripParameter.modes.joinToString(", ")}")
        body.append("\nType : ${tripParameter.type}")
        body.append("\nAccessibility display : ${tripParameter.optionAccessibilityDisplay.value}")
        body.append("\nWheelchair Boarding : ${tripParameter.optionWheelchairBoarding.value}")
        body.append("\nBike Speed : ${tripParameter.optionBikeSpeed.value}")
        body.append("\nWalk Speed : ${tripParameter.optionWalkSpeed.value}")
        body.append("\nAvoid Tolls : ${tripParameter.isAvoidTolls()}")
        body.append("\nCriteria : ${tripParameter.criteria}")
        tripParameter.evictLines?.let {
            body.append("\nLines evicted :")
            it.forEach {
                body.append("\n    - id: ${it.id}, sname: ${it.sname}")
            }
        }
        tripParameter.evictPoints?.let {
            body.append("\nPoints evicted :")
            it.forEach {
                body.append("\n    - city: ${it.city}, name: ${it.name}")
            }
        }
        body.append("\n########################\n")
        return body.toString()
    }

    /**
     * Method to create request and dispatch the request
     */
    override fun createUserJourney() {
        mainFragmentCommands.postValue(
            MainFragmentCommand.ShowCreateJourneyProgressDialog(
                context.getString(R.string.attempt_create_ride)
            )
        )
        Contents.get().instantService.createUserJourneyFromSearch(
            CreateUserJourneyRequest(
                (_currentJourney.value)?.id
            )
        ).enqueue(object : Callback<UserJourney> {

            override fun onFailure(call: Call<UserJourney>, t: Throwable) {
                Timber.d(t)
                onCreateUserJourneyError()
            }

            // Set, not posted, on the main thread: a second post before delivery would replace the first.
            private fun onCreateUserJourneyError() {
                mainFragmentCommands.value = MainFragmentCommand.DismissCreateJourneyProgressDialog
                mainFragmentCommands.value =
                    MainFragmentCommand.ShowMessage(context.getString(R.string.error_exception))
            }

            override fun onResponse(call: Call<UserJourney>, response: Response<UserJourney>) {
                if (response.isSuccessful) {
                    val userJourney = response.body()
                    mainFragmentCommands.postValue(
                        MainFragmentCommand.DismissCreateJourneyProgressDialog
                    )

                    // Extras are added only when the response has a body; otherwise the waiting
                    // room starts without them.
                    val intent = Intent(context, WaitingRoomActivity::class.java).apply {
                        userJourney?.let {
                            putExtra("intent_ujid", it.id)
                            putExtra("intent_rstype", it.ridesharingtype)
                            putExtra("intent_is_dynamic", true)
                        }
                    }

                    mainFragmentNavigationCommands.postValue(
                        NavigationCommand.NavigateToWaitingRoomIntentAndFinish(intent)
                    )
                } else if (response.code() == 403) {
                    // errorBody().string() can be read once, so it is parsed into ErrorResponse
                    // right away.
                    response.errorBody()?.string()?.let {
                        val mainError = Gson().fromJson(
                            it,
                            ErrorResponse::class.java
                        )
                        if (mainError?.error == "USER_WITHOUT_COMMUNITY") {
                            val toast = Toast.makeText(
                                context,
                                mainError?.message ?: "",
                                Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                    }
                } else {
                    onCreateUserJourneyError()
                }
            }
        })
    }

    /**
     * The activity class is looked up by name at runtime. The extras pass the selected index and
     * the journey type on screen.
     */
    override fun redirectToCreateAd() {
        val intent = Intent(
            context,
            getActivityWithName("com.calberio.ridesharing.legacy.ads.create.CreateAdActivity")
        )
        intent.putExtra("type", "NORMAL")
        intent.putExtra("use_tp", true)
        intent.putExtra("index_journey_choosen", journeyIndex.value)
        intent.putExtra("args_journey_type", _currentJourney.value?.journeyType)
        mainFragmentNavigationCommands.postValue(
            NavigationCommand.NavigateToCreateAdScreen(intent)
        )
    }

    /**
     * Method to call webservice to change park
     */
    private fun changePark(
        park: Park<*>,
        newRoute: Boolean = false
    ) {
        val isRoadMapPark = park is ParkAndRide
        val progressDialogText = when (isRoadMapPark) {
            true -> context.getString(R.string.change_pr)
            else -> context.getString(R.string.change_park)
        }
        val modes = if (isRoadMapPark) Modes.PARKANDRIDE else Modes.PARK
        if (newRoute) {
            refreshRouteWithPark(park.id)
        } else {
            showChangeStandProgressDialog(progressDialogText)

            val journeyParameterRequest = JourneysParametersRequest.Builder()
                .tripParameter(tripParameter)
                .mode(modes)
                .park(JourneysParametersRequest.JourneyFromTo(park.id))
                .build()

            if (journeyParameterRequest.valid()) {
                Contents.get().instantServicev3.getJourneys(journeyParameterRequest)
                    .enqueue(
                        getChangeStandCallback(context)
                    )
            }
        }
    }

    /**
     * Rebuilds origin and destination from the current response. A missing type defaults to
     * "ADDRESS", and the id is prefixed with the type, so a null type and id 123 give
     * "ADDRESS|123". Latitude and longitude must be present on both ends; `!!` throws otherwise.
     * Nothing happens when no response is loaded.
     */
    private fun refreshRouteWithPark(parkID: String) {
        _journeys.value?.let { journeysReponse ->
            val pLieu = journeysReponse.from.type ?: "ADDRESS"
            val dLieu = journeysReponse.to.type ?: "ADDRESS"

            _newRoute.value =
                Event(
                    NewRouteParameter(
                        Poi(
                            journeysReponse.from.name,
                            type = pLieu,
                            id = pLieu + "|" + journeysReponse.from.id,
                            latLng = LatLng(
                                journeysReponse.from.lat!!,
                                journeysReponse.from.lon!!
                            ),
                        ),
                        Poi(
                            journeysReponse.to.name,
                            type = dLieu,
                            id = dLieu + "|" + journeysReponse.to.id,
                            latLng =
                            LatLng(
                                journeysReponse.to.lat!!,
                                journeysReponse.to.lon!!
                            )
                        ),
                        parkID
                    )
                )
        }
    }

    /**
     * Return an instance of [Callback] to forward a [JourneysReponse] to
     * [onChangeJourneyStandSuccess] or [onChangeJourneyStandFailure] if an error occurred
     */
    private fun getChangeStandCallback(context: Context): Callback<JourneysReponse> {
        return object : Callback<JourneysReponse> {
            override fun onFailure(call: Call<JourneysReponse>, t: Throwable) {
                onChangeJourneyStandFailure(t)
            }

            override fun onResponse(
                call: Call<JourneysReponse>,
                response: Response<JourneysReponse>
            ) {
                val journeysReponse = response.body()
                if (response.isSuccessful && journeysReponse != null) {
                    onChangeJourneyStandSuccess(context, journeysReponse)
                } else {
                    onChangeJourneyStandFailure(Throwable(response.message()))
                }
            }
        }
    }

    /**
     * Method to call webservice to change bike station
     */
    private fun changeBikeStation(
        bikeSharingStation: BikeSharingStation,
        newRoute: Boolean = false
    ) {
        tripParameter?.let { tripParameter ->
            showChangeStandProgressDialog(context.getString(R.string.change_bikesharingstation))

            val isStartStation = bikeSharingStation.isBikeSharingStationStart
            val idBike = bikeSharingStation.id

            val completion: Callback<JourneysReponse> = object : Callback<JourneysReponse> {
                override fun onResponse(
                    call: Call<JourneysReponse>,
                    response: Response<JourneysReponse>
                ) {
                    val journeysReponse = response.body()
                    if (response.isSuccessful && journeysReponse != null) {
                        onChangeJourneyStandSuccess(context, journeysReponse)
                        // Recorded only after a successful response, so a failed change does not
                        // affect later requests.
                        if (isStartStation) {
                            idBikeStartSelected = idBike
                        } else {
                            idBikeEndSelected = idBike
                        }
                    } else {
                        onChangeJourneyStandFailure(Throwable(response.message()))
                    }
                }

                override fun onFailure(call: Call<JourneysReponse>, t: Throwable) {
                    onChangeJourneyStandFailure(t)
                }
            }

            var from: JourneysParametersRequest.JourneyFromTo? = null
            var to: JourneysParametersRequest.JourneyFromTo? = null

            when {
                isStartStation && StringTools.isEmpty(idBikeEndSelected) -> {
                    from = JourneysParametersRequest.JourneyFromTo(
                        idBike
                    )
                }
                !isStartStation && StringTools.isEmpty(idBikeStartSelected) -> {
                    to = JourneysParametersRequest.JourneyFromTo(
                        idBike
                    )
                }
                else -> {
                    from = JourneysParametersRequest.JourneyFromTo(
                        if (isStartStation) idBike else idBikeStartSelected
                    )
                    to = JourneysParametersRequest.JourneyFromTo(
                        if (isStartStation) idBikeEndSelected else idBike
                    )
                }
            }

            val journeyParameterRequest = JourneysParametersRequest.Builder()
                .tripParameter(tripParameter)
                .modes(listOf(Modes.BIKE, Modes.BIKESHARINGSTATION))
                .bike(tripParameter.optionBikeSpeed.value!!, from, to)
                .build()

            if (journeyParameterRequest.valid()) {
                Contents.get().instantServicev3
                    .getJourneys(journeyParameterRequest)
                    .enqueue(completion)
            }
        }
    }

    /**
     * Requests a personal-bike journey that ends at the chosen bike park. Its place id is built by
     * Tools.getIdPlaceForWS. It shares the generic stand callback with changePark.
     */
    fun changeBikePark(
        bikePark: BikePark,
        newRoute: Boolean = false
    ) {
        val progressDialogText = context.getString(R.string.change_bike_park)
        showChangeStandProgressDialog(progressDialogText)

        val journeyParameterRequest = JourneysParametersRequest.Builder()
            .tripParameter(tripParameter)
            .mode(Modes.PBIKE)
            .to(JourneysParametersRequest.JourneyFromTo(Tools.getIdPlaceForWS(bikePark)))
            .build()

        if (journeyParameterRequest.valid()) {
            Contents.get().instantServicev3.getJourneys(journeyParameterRequest)
                .enqueue(getChangeStandCallback(context))
        }
    }

    /**
     * This method will update [_journeys] current itinerary with a new one based on a change
     * of stand
     */
    private fun onChangeJourneyStandSuccess(context: Context, journeys: JourneysReponse) {
        if (!journeys.isValid) {
            mainFragmentCommands.postValue(
                MainFragmentCommand.ShowMessage(
                    if (journeys.journeycount == 0L) {
                        context.resources.getString(R.string.error_no_next_journey)
                    } else journeys.errormessagefr
                )
            )
        } else {
            val newJourney = journeys.journeys[0]
            newJourney.journeyType = _journeys.value?.journeys
                ?.get(journeyIndex.value ?: 0)
                ?.journeyType
                ?: 2
            // The response held by _journeys is mutated in place and its value is not re-set, so
            // observers of journeys are not notified. The display update comes through
            // _currentJourney.
            _journeys.value?.journeys?.copyAsArrayList()?.let {
                it[journeyIndex.value ?: 0] = newJourney
                _journeys.value?.journeys = it
            }

            _currentTripShape.value?.reset()

            prepareJourneyForDisplay()
        }
        dismissChangeStandProgressDialog()
    }

    /**
     * Default failure implementation of a stand change
     */
    private fun onChangeJourneyStandFailure(error: Throwable) {
        Timber.w(error)
        error.message?.let {
            mainFragmentCommands.postValue(MainFragmentCommand.ShowMessage(it))
        }
        dismissChangeStandProgressDialog()
    }

    private fun showChangeStandProgressDialog(text: String) {
        mainFragmentCommands.postValue(
            MainFragmentCommand.ShowChangeStandProgressDialog(
                text
            )
        )
    }

    private fun dismissChangeStandProgressDialog() {
        mainFragmentCommands.postValue(
            MainFragmentCommand.DismissStandProgressDialog
        )
    }

    /**
     * Private method to build the steps and shape of the selected journey before displaying it
     */
    private fun prepareJourneyForDisplay() {
        journeyStatus = JourneyStatus.INITIALIZING
        Timber.d("prepareJourneyForDisplay journeyIndex.value ${journeyIndex.value}")

        // With journeycount 3: index 0 enables only next, index 1 enables both, and index 2
        // enables only previous.
        fun refreshPreviousNextButtonsStates() {
            enablePreviousJourneyButton.postValue(
                (journeyIndex.value ?: 0) > 0
            )
            enableNextJourneyButton.postValue(
                _journeys.value != null && (journeyIndex.value ?: 0).toLong() < (_journeys.value?.journeycount
                    ?: 0L) - 1
            )
        }

        // Reset the wheelchair boarding option of the trip parameter
        tripParameter?.apply {
            optionWheelchairBoarding =
                TripParameterOptionWheelchairBoarding()
        }

        // Build the steps and the shape of the selected journey on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            var shape: TripShapeV2?
            val currentJourney: Journey? =
                _journeys.value?.journeys?.getOrNull(
                    journeyIndex.value ?: 0
                )

            if (currentJourney?.steps == null) {
                currentJourney?.buildStepsV2(context, tripParameter, modeLoadedCache)
            }

            // A journey with an empty step list takes the error branch, just like one whose steps
            // could not be built.
            if (currentJourney != null && currentJourney.steps?.isNotEmpty() == true) {
                // Uses the shape at the same index as the journey, which relies on finishInit
                // having sized shapes to the list.
                shape = shapes.value?.get(journeyIndex.value ?: 0)

                if (shape != null && !shape.shapeLoadedFromJourney()) {
                    shape.buildShape(
                        context,
                        currentJourney.steps,
                        true,
                        true
                    )
                }

                refreshPreviousNextButtonsStates()

                if (shouldEnableCrowdSourcing() && Parameters.hasCrowdsourcingTutorial()) {
                    mainFragmentNavigationCommands.postValue(
                        NavigationCommand.NavigateToCrowdSourcingWalkThrough
                    )
                }

                journeyStatus = JourneyStatus.INITIALIZED

                // Any schedule refresh loop already running keeps running, since
                // startRefreshSchedules only starts one when handler is null.
                startRefreshSchedules()

                _currentJourney.postValue(currentJourney)
                _currentTripShape.postValue(shape)
            } else {
                Timber.w(
                    Exception(
                        "steps are null for this journey $currentJourney"
                    )
                )
                mainFragmentCommands.postValue(
                    MainFragmentCommand.ShowJourneyLoadingError(context.getString(R.string.error_exception))
                )
                journeyStatus = JourneyStatus.UNINITIALIZED
            }
        }
    }

    /**
     * Creates the Handler on the calling thread's Looper. The runnable re-posts itself before each
     * request, so a slow or failing request cannot stop the 30-second cycle. The first repeat
     * comes 30 seconds after startRefreshSchedules' immediate request.
     */
    private fun requestScheduleRepeating(newCurrentJourney: Journey) {

        handler = Handler()

        // refresh the schedules every 30 seconds
        runnable = object : Runnable {
            override fun run() {
                handler?.postDelayed(
                    this,
                    30000L
                )
                requestSchedules(newCurrentJourney)
            }
        }

        handler?.postDelayed(
            runnable!!,
            30000L
        )
    }

    /**
     * Removing all callbacks and nulling the handler allows a later startRefreshSchedules to start
     * a new loop.
     */
    fun stopRefreshSchedules() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Starts refreshing only when no loop is scheduled and the journey is INITIALIZED with steps.
     * It fetches schedules at once and then every 30 seconds for that same journey object.
     */
    fun startRefreshSchedules() {
        if (handler == null && journeyStatus == JourneyStatus.INITIALIZED) {
            _journeys.value?.journeys?.getOrNull(journeyIndex.value ?: 0)?.let { journey ->
                if (journey.steps?.isNotEmpty() == true) {
                    requestSchedules(journey)
                    requestScheduleRepeating(journey)
                }
            }
        }
    }

    private fun trackRoute(newCurrentJourney: Journey) {
        val trackRouteLabel: () -> String = {
            var tt = tripType
            if (tt != XitiChapters.TRANSPORT.value) tt =
                XitiEvents.DETAIL_PREFIX.value + tt
            else tt = XitiChapters.DETAIL.value
            tt
        }
    }

    /**
     * Bike journey types are checked before ridesharing ones. Any other type, or no journey on
     * screen, gives TRANSPORT.
     */
    internal val tripType: String
        get() =
            _currentJourney.value?.let { currentJourney ->
                when {
                    JourneyType.isBikeJourney(currentJourney.journeyType) -> {
                        XitiChapters.BICYCLE.value
                    }
                    JourneyType.isRidesharingJourney(currentJourney.journeyType) -> {
                        XitiChapters.CARSHARING.value
                    }
                    else -> XitiChapters.TRANSPORT.value
                }
            } ?: XitiChapters.TRANSPORT.value

    fun updateAlertVisibility(state: Boolean) {
        visibleAlertDisruption.set(state)
    }

    /**
     * Hides the alert before emitting the click event, so the banner is already gone when the
     * fragment reacts.
     */
    fun onAlertDisruptionClicked() {
        updateAlertVisibility(false)
        _alertDisruptionClicked.value = Event(Unit)
    }

    /**
     * Returns a new ArrayList with the same elements, so one index can be replaced without
     * changing the list instance the response held before.
     */
    private fun List<Journey>.copyAsArrayList(): ArrayList<Journey> {
        val array = arrayListOf<Journey>()
        forEach(array::add)
        return array
    }

    /**
     * Stops the schedule runnable so it does not keep firing after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        runnable?.let { handler?.removeCallbacks(it) }
        handler = null
    }
}
