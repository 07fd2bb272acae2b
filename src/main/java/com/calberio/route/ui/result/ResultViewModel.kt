/*
 * Drives the journey results screen for one itinerary tab. It merges the caller's JourneyRequest
 * with the saved one, persists it, fetches journeys for the tab's mode, and publishes the list,
 * metadata, a shortest-time tab label and error state through LiveData. setParams and
 * refreshJourneys both read the saved request first and then go through loadJourneys, which is the
 * only place the list and loading flag are written. Each new load cancels the Job of the previous
 * one. Roadmap and ad-detail requests look up a journey id through the same use case and post
 * one-shot Events.
 */
package com.calberio.route.ui.result

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.route.R
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.data.journey.model.JourneyItemsContainer
import com.calberio.route.data.journey.model.JourneySetMetadata
import com.calberio.route.domain.GetJourneyUseCase
import com.calberio.route.domain.GetSavedJourneyRequestUseCase
import com.calberio.route.domain.SaveJourneyRequestUseCase
import com.calberio.route.domain.StartRoadMapUseCase
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import kotlin.reflect.KParameter
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * itineraryType supplies the mode passed to the journey use cases, and it selects which tab label
 * and no-results analytics event a load produces.
 */
class ResultViewModel(val tagManager: SDKTagManager, private var itineraryType: RouteTabs.Itinerary, private val res: Resources, private val appNetworkManager: AppNetworkManager) : ViewModel(), KoinComponent {
    /**
     * Job of the journey load in flight. loadJourneys cancels it and replaces it on every call.
     */
    private var requestJob: Job? = null

    /**
     * The use cases are resolved lazily from Koin on first use rather than passed through the
     * constructor.
     */
    private val getJourneys: GetJourneyUseCase by inject()
    private val startRoadMapUseCase: StartRoadMapUseCase by inject()
    private val getSavedRequest: GetSavedJourneyRequestUseCase by inject()
    private val saveJourneyRequest: SaveJourneyRequestUseCase by inject()

    private val _list: MutableLiveData<List<JourneyItem>> = MutableLiveData()
    private val _journeyMetadata = MutableLiveData<JourneySetMetadata>(null)
    private val _startRoadMap = MutableLiveData<Event<RoadmapJourneyItem>>()
    private val _startAdDetails = MutableLiveData<Event<RoadmapJourneyItem>>()
    /**
     * The itinerary is paired with its tab label, which is either a formatted shortest time or "-"
     * when no usable result came back.
     */
    private val _tabMinTime = MutableLiveData<Pair<RouteTabs.Itinerary, String>>()
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * True when a load failed, or when it returned neither route times nor JourneyError items. It
     * is exposed as mutable with no read-only view.
     */
    var errorHappened = MutableLiveData<Boolean>()
    var showRefreshButton = MutableLiveData<Boolean>()
    /**
     * The drawable resource id for the message's illustration, paired with the message text.
     */
    private val _errorEvent = MutableLiveData<Pair<Int, StringResource>>()

    val list: LiveData<List<JourneyItem>>
        get() = _list

    val journeyMetadata: LiveData<JourneySetMetadata>
        get() = _journeyMetadata

    val startRoadMap: LiveData<Event<RoadmapJourneyItem>>
        get() = _startRoadMap

    val startAdDetails: LiveData<Event<RoadmapJourneyItem>>
        get() = _startAdDetails

    val tabMinTime: LiveData<Pair<RouteTabs.Itinerary, String>>
        get() = _tabMinTime

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val errorEvent: LiveData<Pair<Int, StringResource>>
        get() = _errorEvent

    companion object {
        private const val MINUTE_IN_SECOND = 60
        private const val HOUR_IN_MINUTES = 60
    }

    /**
     * Returns only the hour count plus its suffix when hours are shortened and at least one hour
     * is present (with suffix "h", 2 gives "2h"). Returning null makes formatTimeTab fall through
     * to the full form.
     */
    private fun formatTimeTabShort(time: Int, shortenHours: Boolean, hour: String): String? {
        return if (shortenHours && time > 0) {
            "${time}$hour"
        } else {
            null
        }
    }

    /**
     * With suffixes "h" and "min": zero hours gives minutes only (600 s gives "10min"), and whole
     * hours drop the minutes (7200 s gives "2h"). Minutes under 10 are zero-padded, so 3720 s (1
     * h, 2 min) gives "1h 02min". Negative hours give "0min".
     */
    private fun formatTimeTabFull(time: Int, minutes: Int, hour: String, min: String): String =
        when {
            time < 0 -> "0$min"
            time <= 0 -> "$minutes$min"
            minutes == 0 -> "$time$hour"
            else -> {
                if (minutes < 10) {
                    "${time}$hour 0$minutes$min"
                } else {
                    "${time}$hour $minutes$min"
                }
            }
        }

    /**
     * Completes the caller's request with values from the saved request before loading.
     */
    fun setParams(params: JourneyRequest) {
        viewModelScope.task {
            request {
                getSavedRequest()
            }
            success { request ->
                val map = JourneyRequest::class.declaredMemberProperties.associateBy { it.name }
                // Every constructor parameter needs a declared property of the same name, or the
                // !! below throws.
                val primaryConstructor = JourneyRequest::class.primaryConstructor!!
                val map1 = LinkedHashMap<KParameter, Any?>()
                for (param in primaryConstructor.parameters) {
                    val property = map[param.name]!!
                    var value = property.get(params)
                    // A null field from the caller falls back to the saved request's value.
                    // Non-null caller values always take precedence.
                    if (value == null) value = property.get(request)
                    map1[param] = value
                }
                loadJourneys(primaryConstructor.callBy(map1))
            }
            // If the saved request can't be read, the caller's request is loaded unmerged.
            error {
                loadJourneys(params)
            }
        }
    }

    /**
     * Reloads from the persisted request. No error handler is given, so a failed read starts no
     * load.
     */
    fun refreshJourneys() {
        viewModelScope.task {
            request {
                getSavedRequest()
            }
            success {
                loadJourneys(it)
            }
        }
    }

    private fun loadJourneys(parameters: JourneyRequest) {
        // Persisting before fetching means a later refresh or merge sees this request even if the
        // fetch fails.
        saveJourneyRequest(parameters)
        // The previous load's Job is cancelled before a fresh Job is created and handed to task
        // for this load.
        requestJob?.cancel()
        requestJob = Job()
        _isLoading.value = true
        viewModelScope.task<JourneyItemsContainer>(requestJob) {
            request {
                getJourneys(itineraryType.mode, parameters)
            }
            success {
                _isLoading.postValue(false)

                // Filter journeys
                val journeys = it.journeyItems.filterIsInstance<JourneyItem.Result.Route>()

                // Keep errors
                val errors = it.sectionErrors

                // Manage tab with min time
                val minTime = journeys.minByOrNull { it.totalTime }?.totalTime
                // A time label is shown only when at least one route exists and no section errors
                // came back. Otherwise an error message is emitted and the tab shows "-".
                if (minTime != null && errors.isNullOrEmpty()) {
                    // The resource flag is inverted: when the full time is not requested, hours
                    // are shortened.
                    val shortHour = res.getBoolean(R.bool.display_full_time_route_tab).not()
                    _tabMinTime.postValue(Pair(itineraryType, formatTimeTab(minTime, shortHour)))
                } else {
                    // The first section error's message is used. If there are no errors or the
                    // message is null, the generic no-journeys text is posted instead.
                    errors.firstOrNull()?.message?.let {
                        _errorEvent.postValue(R.drawable.ic_no_result to StringResource(it))
                    }
                        ?: _errorEvent.postValue(R.drawable.ic_no_result to StringResource(R.string.trip_results_no_journeys_text))

                    _tabMinTime.postValue(Pair(itineraryType, "-"))
                    // TRANSPORT, BIKE and RIDESHARING each log their own no-results event. Other
                    // itinerary types log nothing.
                    when (itineraryType) {
                        RouteTabs.Itinerary.TRANSPORT -> {
                            tagManager.track(Events.TRIP_NO_RESULTS_TC.value) {
                                mixpanel { }
                            }
                        }
                        RouteTabs.Itinerary.BIKE -> {
                            tagManager.track(Events.TRIP_NO_RESULTS_BIKE.value) {
                                mixpanel { }
                            }
                        }
                        RouteTabs.Itinerary.RIDESHARING -> {
                            tagManager.track(Events.TRIP_NO_RESULTS_RIDESHARING.value) {
                                mixpanel { }
                            }
                        }
                        else -> {
                            //do nothing
                        }
                    }
                }

                // Manage list
                _list.postValue(it.journeyItems)

                // Manage metadata
                _journeyMetadata.postValue(it.metadata)

                // Manage error
                val hasErrors = it.journeyItems.filterIsInstance<JourneyItem.Result.JourneyError>().isNotEmpty()
                // Set to true only when no route produced a time and the list holds no
                // JourneyError item. A list containing a JourneyError therefore leaves this false.
                errorHappened.postValue(minTime == null && !hasErrors)
                showRefreshButton.postValue(false)
            }
            error { error ->
                _isLoading.value = false
                // Network failures show a no-connection message and offer a refresh. Other
                // failures hide the refresh button and choose a message based on whether the
                // network layout defines any itinerary tabs.
                if (error.exception is NetworkCallException) {
                    _errorEvent.value = R.drawable.ic_no_connection to StringResource(R.string.error_network_not_connected)
                    showRefreshButton.postValue(true)
                } else {
                    showRefreshButton.postValue(false)
                    if (appNetworkManager.network.layouts.itineraryTabs.isEmpty()) {
                        _errorEvent.value = R.drawable.ic_no_result to StringResource(R.string.itinerary_tabs_empty)
                    } else {
                        _errorEvent.value = R.drawable.ic_no_result to StringResource(R.string.trip_results_no_journeys_text)
                    }
                }
                // On failure the tab label is reset and the list is emptied, so results from an
                // earlier load don't remain on screen.
                _tabMinTime.value = Pair(itineraryType, "-")
                _list.value = emptyList()
                errorHappened.postValue(true)
            }
        }
    }

    /**
     * Converts seconds into hour and minute parts. For example, 5400 s gives 30 minutes and 1
     * hour, which becomes "1h" when shortened and "1h 30min" in full.
     */
    fun formatTimeTab(timeInSec: Int, shortenHours: Boolean): String {
        val suffixHour = res.getString(R.string.suffix_unit_hour)
        val suffixMin = res.getString(R.string.suffix_unit_minutes)

        val minutes = timeInSec / MINUTE_IN_SECOND % HOUR_IN_MINUTES
        val hours = timeInSec / MINUTE_IN_SECOND / HOUR_IN_MINUTES % HOUR_IN_MINUTES

        return formatTimeTabShort(hours, shortenHours, suffixHour)
            ?: formatTimeTabFull(hours, minutes, suffixHour, suffixMin)
    }

    /**
     * Looks up the journey by id on the IO dispatcher and posts it as a one-shot Event. A null
     * result posts a generic error instead.
     */
    fun seeRoadMap(id: String) = viewModelScope.launch(Dispatchers.IO) {
        val item = startRoadMapUseCase(itineraryType.mode, id)
        if (item != null) {
            Timber.d("${item}")
            _startRoadMap.postValue(Event(item))
        } else {
            _errorEvent.postValue(R.drawable.ic_no_result to StringResource(R.string.error_generic))
        }
    }

    /**
     * Performs the same lookup as seeRoadMap; only the LiveData that receives the Event differs.
     */
    fun seeAdDetails(id: String) = viewModelScope.launch(Dispatchers.IO) {
        val item = startRoadMapUseCase(itineraryType.mode, id)
        if (item != null) {
            Timber.d("${item}")
            _startAdDetails.postValue(Event(item))
        } else {
            _errorEvent.postValue(R.drawable.ic_no_result to StringResource(R.string.error_generic))
        }
    }
}
