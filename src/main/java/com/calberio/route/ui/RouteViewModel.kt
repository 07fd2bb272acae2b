/*
 * Holds the trip search form for the route screen as one JourneyRequest in LiveData and derives
 * the display texts, the date label, the itinerary tabs and the list of avoided lines and stops
 * from it. Every change to the request goes through updateParams, which copies the current request
 * with a block, publishes it and writes it into the SavedStateHandle, so it is restored on
 * recreation by init. init and resetJourneySettings rebuild the request from SharedPreferences
 * keys and the avoided lines and stops, while the tabs come from the network layout minus the tabs
 * whose modes the user excluded. Date changes, tab selection and journey results drive the
 * earlier/later buttons through the stored leaveLaterDate, arriveEarlierDate and lastTabPosition.
 */
package com.calberio.route.ui

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.data.network.getMaximumTripFutureDate
import com.calberio.core.data.preferences.PreferenceModesHelper
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.route.R
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.domain.GetAvoidItemsUseCase
import com.calberio.route.domain.GetAvoidLinesRequestUseCase
import com.calberio.route.domain.GetAvoidStopsRequestUseCase
import com.calberio.route.domain.RemoveAvoidLineUseCase
import com.calberio.route.domain.RemoveAvoidStopUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.sharedextensions.map
import com.`is`.android.sharedextensions.toString
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Needs the network from AppNetworkManager to be loaded, since the lazy options, the tab lists and
 * the date limit all read its layouts and modes.
 */
class RouteViewModel(
    val handle: SavedStateHandle,
    val tagManager: SDKTagManager,
    private val res: Resources,
    private val prefs: SharedPreferences,
    private val appNetworkManager: AppNetworkManager,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
    private val getAvoidedLinesRequest: GetAvoidLinesRequestUseCase,
    private val getAvoidedStopsRequest: GetAvoidStopsRequestUseCase,
    internal val getAvoidItems: GetAvoidItemsUseCase,
    internal val removeAvoidLine: RemoveAvoidLineUseCase,
    internal val removeAvoidStop: RemoveAvoidStopUseCase,
) : ViewModel() {

    /**
     * Written by init and by updateParams; readers use journeyRequestLiveData.value as the current
     * request.
     */
    private val _journeyRequest = MutableLiveData<JourneyRequest>()

    val journeyRequestLiveData: LiveData<JourneyRequest>
        get() = _journeyRequest

    /**
     * A missing origin or a Poi that formats to null gives an empty string instead of null.
     */
    val fromText: LiveData<String> = journeyRequestLiveData.map {
        it.from?.poi.formatPoiText() ?: ""
    }

    val toText: LiveData<String> = journeyRequestLiveData.map {
        it.to?.poi.formatPoiText() ?: ""
    }

    /**
     * The plural form is chosen by the via count, so zero, one and several vias can get different
     * titles.
     */
    val viaTitle: LiveData<String> = journeyRequestLiveData.map {
        res.getQuantityString(R.plurals.route_via_step_label, it.viaList.size)
    }

    /**
     * With three vias this shows the multi-step text with the count 3; with one via, its formatted
     * name; with none, null.
     */
    val viaText: LiveData<String?> = journeyRequestLiveData.map {
        when {
            it.viaList.size > 1 -> res.getString(R.string.route_via_multi_step_text, it.viaList.size)
            else -> it.viaList.firstOrNull()?.poi.formatPoiText()
        }
    }

    /**
     * Only the first via's duration is exposed; the others appear through viaList.
     */
    val viaDuration: LiveData<Int?> = journeyRequestLiveData.map { it.viaList.firstOrNull()?.duration }

    /**
     * Each entry pairs a via's formatted text with its duration; a via whose text formats to null
     * is dropped, so indices here can differ from viaList indices in the request.
     */
    val viaList: LiveData<List<Pair<String, Int?>>> = journeyRequestLiveData.map {
        it.viaList.mapNotNull { via -> via.poi.formatPoiText()?.let { viaPoi -> viaPoi to via.duration } }
    }

    /**
     * Wrapped in Event so the menu and the picker open once per request and not again when an
     * observer re-subscribes.
     */
    private val _dateOptions = MutableLiveData<Event<List<BottomSheetMenuItem>>>()
    val dateOptions: LiveData<Event<List<BottomSheetMenuItem>>> = _dateOptions

    private val _showDateTimePicker = MutableLiveData<Event<DatePickerEvent>>()
    val showDateTimePicker: LiveData<Event<DatePickerEvent>> = _showDateTimePicker

    /**
     * Pairs a string resource id (departure or arrival label) with the formatted date or the "now"
     * text, as built by label().
     */
    private val _selectedDate = MutableLiveData<Pair<Int, String>>()
    val selectedDate = _selectedDate

    private val _dateSelectedEvent = MutableLiveData<Event<Unit>>()
    val dateSelectedEvent = _dateSelectedEvent

    // Whether to display category tabs
    private val _displayTab = MutableLiveData<Boolean>()
    val displayTab: LiveData<Boolean> = _displayTab

    private val _errorButton = MutableLiveData<Event<Unit>>()
    val errorButton: LiveData<Event<Unit>> = _errorButton

    /**
     * Recomputed on tab selection and when journey data arrives; both flags need a date and the
     * transport tab.
     */
    private val _showJourneyTimeUpdateButtons = MutableLiveData<EarlierLaterVisibility>()
    val showJourneyTimeUpdateButtons: LiveData<EarlierLaterVisibility> = _showJourneyTimeUpdateButtons

    internal val _avoidItems = MutableLiveData<List<AvoidItem>>()
    val avoidItems: LiveData<List<AvoidItem>> = _avoidItems

    /**
     * Kept so onJourneyDataLoaded can recompute button visibility for the tab on screen.
     */
    private var lastTabPosition: Int = 0

    /**
     * Set from the last loaded journeys by onJourneyDataLoaded; null hides the matching button and
     * makes its click a no-op.
     */
    private var leaveLaterDate: Date? = null
    private var arriveEarlierDate: Date? = null

    /**
     * Set from outside and consumed once by refreshIfNeeded, which clears the flag it acts on.
     */
    private var refreshFlag = false
    private var avoidDisruptionFlag = false

    /**
     * Assigned by updateTabs, first on the io coroutine started in init; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var tabList: List<RouteTabs.Itinerary>

    /**
     * Read once on first use; later network changes are not seen. When false, resetJourneySettings
     * leaves the walk max distance null.
     */
    private val hasWalkDistanceOption by lazy {
        appNetworkManager.network.layouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.WALKDISTANCE)
    }
    val hasViaOption by lazy { appNetworkManager.network.layouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.VIA) }
    val hasViaWithDurationOption by lazy { appNetworkManager.network.layouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.VIAWITHDURATION) }
    val hasMultiViaWithDurationOption by lazy { appNetworkManager.network.layouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.MULTIVIAWITHDURATION) }

    /**
     * Rereads the preferences and avoided lines and stops into the current request.
     */
    fun refresh() = resetJourneySettings()

    fun onClickReload() {
        resetJourneySettings()
        tagManager.track { event(Events.RI_RELOAD) }
    }

    /**
     * With name "Gare", city "Lyon" and postal code "69000" this gives "Gare - Lyon (69000)"; the
     * postal code is only added when a city is present, and a null Poi gives null.
     */
    private fun Poi?.formatPoiText(): String? {
        var name = this?.name
        val city = this?.city
        val postalCode = this?.postalCode
        if (!city.isNullOrBlank()) {
            name += " - $city"
            if (!postalCode.isNullOrBlank()) name += " ($postalCode)"
        }
        return name
    }

    /**
     * Re-emits the request with avoidDisruption set to true through updateParams.
     */
    private fun refreshWithoutDisruption() = setAvoidDisruption(true)

    companion object {
        // Date pattern for the label: day name, day, month abbreviation and hours with a literal h
        // before minutes, such as "14h05".
        const val DISPLAY_DATE_FORMAT = "E d MMM HH'h'mm"
    }

    /**
     * The restore happens synchronously, so observers see the saved request before preferences are
     * applied on the io coroutine.
     */
    init {
        // Same key that updateParams writes, so a recreated view model gets back the last edited
        // request.
        _journeyRequest.value = handle.get("com.calberio.route.ui.RouteFragment.intent-param")
        // A request handed in with its date (a trip link) shows that date on the form.
        _journeyRequest.value?.let { _selectedDate.value = it.dateTime.label() }
        // Tabs are computed here first; updateAvoidedItems and resetJourneySettings each start
        // their own coroutine, so their completion order is not fixed.
        viewModelScope.launch(coroutineDispatcher.io) {
            updateTabs(PreferenceModesHelper.getExcludedModeList())
            updateAvoidedItems()
            resetJourneySettings()
            _displayTab.postValue(appNetworkManager.network.layouts.displayTab)
        }
    }

    /**
     * Fetches the avoided lines and stops on the io dispatcher, then switches to main so
     * updateParams sets the value synchronously. Each preference falls back to a resource default,
     * so the non-null assertions on getString hold when a key is absent.
     */
    private fun resetJourneySettings() {
        viewModelScope.launch(coroutineDispatcher.io) {
            val avoidedLines = getEvictLines()
            val avoidedStops = getEvictStops()
            withContext(coroutineDispatcher.main) {
                updateParams {
                    with(prefs) {
                        copy(
                            bike = JourneyRequest.Bike(
                                getString(
                                    "pref_bike_speed",
                                    res.getInteger(R.integer.default_bike_speed).toString()
                                )!!
                            ),
                            accessible = getBoolean("pref_wheelchair", false),
                            criterion = getString("pref_criterion", res.getString(R.string.default_criterion))!!,
                            excludedModes = PreferenceModesHelper.getExcludedModes().mapNotNull { it.mode },
                            excludedOperators = getExcludedOperators(),
                            walk = JourneyRequest.Walk(
                                speed = getString(
                                    "pref_walk_speed",
                                    res.getInteger(R.integer.default_walk_speed).toString()
                                )!!,
                                maxDistance = if (hasWalkDistanceOption) getInt(
                                    "pref_walk_distance",
                                    res.getInteger(R.integer.default_walk_duration)
                                ) else null
                            ),
                            car = JourneyRequest.Car(getBoolean("pref_avoid_tolls", false)),
                            useScholarLines = getBoolean("pref_use_school_trip", false),
                            evictLines = avoidedLines,
                            evictStops = avoidedStops,
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the use case result into a new list before it goes into the request.
     */
    private suspend fun getEvictLines(): List<JourneyRequest.EvictLine> {
        val evictLines = arrayListOf<JourneyRequest.EvictLine>()
        evictLines.addAll(getAvoidedLinesRequest())
        return evictLines
    }

    private suspend fun getEvictStops(): List<JourneyRequest.EvictStop> {
        val evictStops = arrayListOf<JourneyRequest.EvictStop>()
        evictStops.addAll(getAvoidedStopsRequest())
        return evictStops
    }

    /**
     * An absent key gives an empty list; the order comes from the stored set and is not fixed.
     */
    private fun getExcludedOperators(): List<String> {
        return prefs.getStringSet("pref_excluded_operators", null)?.toList() ?: emptyList()
    }

    /**
     * With a null block the current request is re-published and saved unchanged. The block only
     * runs when a request is held; otherwise params is null.
     */
    internal fun updateParams(block: (JourneyRequest.() -> JourneyRequest)? = null) {
        val params: JourneyRequest? = journeyRequestLiveData.value?.let {
            when (block) {
                null -> it
                else -> it.block()
            }
        }
        // On the main thread the value is set at once, so the next call copies the new request.
        // From other threads it is posted, and journeyRequestLiveData.value keeps the old request
        // until the main thread dispatches.
        if (Looper.myLooper() == Looper.getMainLooper()) _journeyRequest.value = params
        else _journeyRequest.postValue(params)
        // Saved at once even when the LiveData value is only posted, so the handle can be ahead of
        // journeyRequestLiveData.value for a moment.
        handle.set("com.calberio.route.ui.RouteFragment.intent-param", params)
    }

    /**
     * List minus removes every occurrence of each excluded tab; with layout [TRANSPORT, WALK,
     * BIKE] and BIKE excluded, tabList becomes [TRANSPORT, WALK].
     */
    private fun updateTabs(excludedModesList: List<Modes>) {
        tabList = appNetworkManager.network.layouts.itinerary.toMutableList() - getExcludedTabs(excludedModesList)
    }

    /**
     * A tab is excluded when the user excluded every one of its own modes. For tabs other than
     * TRANSPORT, modes that also belong to the TRANSPORT tab are ignored in that check.
     */
    private fun getExcludedTabs(excludedModesList: List<Modes>): List<RouteTabs.Itinerary> {
        val excludedTabs = arrayListOf<RouteTabs.Itinerary>()
        if (appNetworkManager.network.layouts.itineraryTabs.isEmpty()) {
            return getOldRetrocompatExcludedTabs(excludedModesList)
        }
        // Modes of the TRANSPORT tab, or an empty list when the layout has no such tab.
        val listMultimodalModes = appNetworkManager.network.layouts.itineraryTabs
            .firstOrNull { multimodalTab -> multimodalTab.name == RouteTabs.Itinerary.TRANSPORT }?.modes.orEmpty()
        for (tab in appNetworkManager.network.layouts.itineraryTabs) {
            if (excludedModesList.containsAll(getTabModesWithoutMultimodalTransport(tab, listMultimodalModes))) {
                excludedTabs.add(tab.name)
            }
        }
        return excludedTabs
    }

    /**
     * With the TRANSPORT tab holding [BUS, METRO] and a bike tab holding [BIKE, BUS], the bike tab
     * yields [BIKE], so excluding BIKE alone removes it. The TRANSPORT tab keeps all its modes.
     */
    private fun getTabModesWithoutMultimodalTransport(itinerary: RouteTabs, transportModes: List<Modes>): List<Modes> {
        val tabModes = arrayListOf<Modes>()
        if (itinerary.name != RouteTabs.Itinerary.TRANSPORT) {
            for (modes in itinerary.modes) {
                if (!transportModes.contains(modes)) tabModes.add(modes)
            }
        } else {
            tabModes.addAll(itinerary.modes)
        }
        return tabModes
    }

    // Used when the network defines no itinerary tabs
    private fun getOldRetrocompatExcludedTabs(excludedModesList: List<Modes>): List<RouteTabs.Itinerary> {
        val excludedTabs = arrayListOf<RouteTabs.Itinerary>()
        for (itinerary in appNetworkManager.network.layouts.itinerary) {
            when (itinerary) {
                RouteTabs.Itinerary.TRANSPORT -> {
                    // Every network mode for which Modes.isPT is true must be excluded to drop the
                    // TRANSPORT tab.
                    val transportModes = appNetworkManager.network.modes.filter { Modes.isPT(it.mode) }
                    if (excludedModesList.containsAll(transportModes)) excludedTabs.add(itinerary)
                }
                RouteTabs.Itinerary.WALK -> if (excludedModesList.contains(Modes.WALK)) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.BIKE -> if (excludedModesList.containsAll(getBikeModes())) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.CAR -> if (excludedModesList.containsAll(getCarModes())) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.RIDESHARING -> if (excludedModesList.contains(Modes.RIDESHARING)) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.SCOOTER -> if (excludedModesList.containsAll(getScooterModes())) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.VTC -> if (excludedModesList.contains(Modes.VTC)) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.RIDEHAILING -> if (excludedModesList.containsAll(getRideHailingModes())) excludedTabs.add(itinerary)
                RouteTabs.Itinerary.PRIVATETAXI -> if (excludedModesList.contains(Modes.PRIVATETAXI)) excludedTabs.add(itinerary)
                else -> Unit
            }
        }
        return excludedTabs
    }

    /**
     * The bike group includes the kick scooter modes, and ride hailing covers PRIVATETAXI and VTC,
     * which also have tabs of their own.
     */
    private fun getCarModes(): List<Modes> = appNetworkManager.network.modes.filter { it == Modes.CAR || it == Modes.CARRENTAL }
    private fun getBikeModes() = appNetworkManager.network.modes.filter { it == Modes.BIKE || it == Modes.BIKESHARINGSTATION || it == Modes.FREEFLOATINGKICKSCOOTER || it == Modes.KICKSCOOTER }
    private fun getScooterModes() = appNetworkManager.network.modes.filter { it == Modes.FREEFLOATINGSCOOTER || it == Modes.SCOOTER }
    private fun getRideHailingModes() = appNetworkManager.network.modes.filter { it == Modes.PRIVATETAXI || it == Modes.VTC }

    /**
     * An index outside the list leaves the vias unchanged.
     */
    fun removeVia(index: Int) = updateParams {
        copy(viaList = viaList.filterIndexed { i, _ -> i != index })
    }

    /**
     * Each call turns the swap icon between 0 and 180 degrees over 300 ms. The new From and To are
     * built from the other end's Poi only, and a missing end becomes null on the other side.
     */
    fun swapFromTo(view: View) {
        val value = if (view.rotation == 0f) 180f else 0f
        view.animate().rotation(value).setDuration(300).start()
        updateParams {
            copy(
                from = to?.let { JourneyRequest.From(it.poi) },
                to = from?.let { JourneyRequest.To(it.poi) }
            )
        }
    }

    fun updateFrom(newFrom: Poi) = updateParams { copy(from = JourneyRequest.From(newFrom)) }

    /**
     * An index in range replaces that via's Poi and keeps its duration; any other index appends,
     * so index 5 with two vias adds a third via.
     */
    fun addOrUpdateVia(viaIndex: Int, via: Poi) = updateParams {
        val vias = viaList.toMutableList()
        if (viaIndex in vias.indices) vias[viaIndex] = vias[viaIndex].copy(poi = via)
        else vias.add(JourneyRequest.Via(poi = via))
        copy(viaList = vias)
    }

    fun updateTo(newTo: Poi) = updateParams { copy(to = JourneyRequest.To(newTo)) }

    /**
     * An index outside the list changes nothing.
     */
    fun setViaDuration(viaIndex: Int, duration: Int?) = updateParams {
        copy(viaList = viaList.mapIndexed { i, via -> if (i == viaIndex) via.copy(duration = duration) else via })
    }

    private fun setAvoidDisruption(value: Boolean) = updateParams { copy(avoidDisruption = value) }

    /**
     * The argument is ignored; tabs are recomputed on the calling thread before the request is
     * reloaded from preferences.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateSettings(changeSettings: Unit) {
        // Refresh filters on update settings
        updateTabs(PreferenceModesHelper.getExcludedModeList())
        resetJourneySettings()
    }

    /**
     * The maximum date is read once when the menu is built and shared by both picker items; each
     * picker opens at the current time.
     */
    fun onClickDateOptions() {
        val maximumDate = appNetworkManager.network.getMaximumTripFutureDate()
        _dateOptions.value = Event(
            listOf(
                BottomSheetMenuItem(
                    label = R.string.leave_now,
                    color = R.color.black,
                    interaction = {
                        onDateTimeSet(JourneyRequest.RouteDateType.Now)
                    }
                ),
                BottomSheetMenuItem(
                    label = R.string.set_departure_time,
                    color = R.color.black,
                    interaction = {
                        _showDateTimePicker.value = Event(
                            DatePickerEvent(
                                routeDateType = JourneyRequest.RouteDateType.DepartureAt(Date()),
                                maximumDate = maximumDate
                            )
                        )
                        tagDateChange(Events.RI_DEPARTURE.value)
                    },
                ),
                BottomSheetMenuItem(
                    label = R.string.set_arrival_time,
                    color = R.color.black,
                    interaction = {
                        _showDateTimePicker.value = Event(
                            DatePickerEvent(
                                routeDateType = JourneyRequest.RouteDateType.ArrivalBy(Date()),
                                maximumDate = maximumDate
                            )
                        )
                        tagDateChange(Events.RI_ARRIVAL.value)
                    }
                )
            )
        )
    }

    /**
     * Records a date change event with the chosen type.
     */
    private fun tagDateChange(type: String) {
        tagManager.track {
            event(Events.RI_DATE_CHANGE)
            param(Events.TYPE, type)
        }
    }

    /**
     * The label and the selection event update at once; the request update is launched on the main
     * dispatcher so updateParams takes the synchronous set path.
     */
    fun onDateTimeSet(routeDate: JourneyRequest.RouteDateType) {
        _selectedDate.value = routeDate.label()

        _dateSelectedEvent.value = Event(Unit)
        viewModelScope.launch(coroutineDispatcher.main) {
            updateParams { copy(dateTime = routeDate) }
        }
    }

    /**
     * Now uses the departure label with the "now" text instead of a formatted date.
     */
    private fun JourneyRequest.RouteDateType.label(): Pair<Int, String> = when (this) {
        is JourneyRequest.RouteDateType.DepartureAt -> R.string.route_toolbar_departure_date_label to date.toString(DISPLAY_DATE_FORMAT)
        is JourneyRequest.RouteDateType.ArrivalBy -> R.string.route_toolbar_arrival_date_label to date.toString(DISPLAY_DATE_FORMAT)
        is JourneyRequest.RouteDateType.Now -> R.string.route_toolbar_departure_date_label to res.getString(R.string.route_now)
    }

    /**
     * Returns the same list as the property and throws likewise if tabs were not computed yet.
     */
    fun tabList() = tabList

    /**
     * Each button needs its date from the last journey results and the transport tab at that
     * position.
     */
    private fun shouldShowChangeDatesActions(position: Int) =
        EarlierLaterVisibility(leaveLaterDate != null && isOnTransportTab(position), arriveEarlierDate != null && isOnTransportTab(position))

    /**
     * A position outside tabList gives false through getOrNull.
     */
    private fun isOnTransportTab(position: Int) = tabList.getOrNull(position) == RouteTabs.Itinerary.TRANSPORT

    /**
     * The position is stored before the visibility is computed so later journey results use it.
     */
    fun onTabSelected(position: Int) {
        lastTabPosition = position
        _showJourneyTimeUpdateButtons.value = shouldShowChangeDatesActions(position)
        tagManager.track {
            event(Events.RI_TAB)
            param(Events.TAB, tabList.getOrNull(position)?.name)
        }
    }

    /**
     * Uses postValue so it can be called off the main thread; the dates stay until the next call.
     */
    fun onJourneyDataLoaded(arriveEarlierDate: Date?, leaveLaterDate: Date?) {
        this.leaveLaterDate = leaveLaterDate
        this.arriveEarlierDate = arriveEarlierDate
        _showJourneyTimeUpdateButtons.postValue(shouldShowChangeDatesActions(lastTabPosition))
    }

    fun onErrorClick() {
        _errorButton.value = Event(Unit)
    }

    /**
     * Does nothing and returns null when no later date is known; otherwise sets that departure
     * time and hides both buttons until new journey data arrives.
     */
    fun onGoLaterClick() = leaveLaterDate?.let {
        onDateTimeSet(JourneyRequest.RouteDateType.DepartureAt(it))
        _showJourneyTimeUpdateButtons.value = EarlierLaterVisibility(leaveLater = false, arriveEarlier = false)
        tagNextRi(Events.RI_DEPARTURE.value)
    }

    /**
     * Same as onGoLaterClick but sets an arrival time from the earlier date.
     */
    fun onArriveEarlierClick() = arriveEarlierDate?.let {
        onDateTimeSet(JourneyRequest.RouteDateType.ArrivalBy(it))
        _showJourneyTimeUpdateButtons.value = EarlierLaterVisibility(leaveLater = false, arriveEarlier = false)
        tagNextRi(Events.RI_ARRIVAL.value)
    }

    /**
     * Records a next-journey event with the chosen type.
     */
    private fun tagNextRi(type: String) {
        tagManager.track {
            event(Events.RI_NEXT)
            param(Events.TYPE, type)
        }
    }

    /**
     * Posts the result, so the list appears after the main thread dispatches; nothing is posted
     * unless the request succeeds.
     */
    internal fun updateAvoidedItems() {
        viewModelScope.task {
            request { getAvoidItems() }
            success { _avoidItems.postValue(it) }
        }
    }

    /**
     * After removal the list is reloaded and the request rebuilt, so its evictLines no longer
     * carry the removed line.
     */
    fun onClickAvoidLine(id: String) {
        viewModelScope.task {
            request { removeAvoidLine(id) }
            success {
                updateAvoidedItems()
                refresh()
            }
        }
    }

    /**
     * Same flow as onClickAvoidLine for a stop.
     */
    fun onClickAvoidStop(id: String) {
        viewModelScope.task {
            request { removeAvoidStop(id) }
            success {
                updateAvoidedItems()
                refresh()
            }
        }
    }

    fun setRefreshFlag(flag: Boolean) {
        this.refreshFlag = flag
    }

    fun setAvoidDisruptionFlag(flag: Boolean) {
        this.avoidDisruptionFlag = flag
    }

    /**
     * refreshFlag wins: when both flags are set, only the refresh runs and avoidDisruptionFlag
     * stays set for a later call.
     */
    fun refreshIfNeeded() {
        when {
            refreshFlag -> {
                updateAvoidedItems()
                refresh()
                refreshFlag = false
            }
            avoidDisruptionFlag -> {
                refreshWithoutDisruption()
                avoidDisruptionFlag = false
            }
        }
    }

    /**
     * A missing request counts as zero vias for both checks.
     */
    fun hasAtLeastOneVia() = (journeyRequestLiveData.value?.viaList?.size ?: 0) >= 1
    fun hasMoreThanOneVia() = (journeyRequestLiveData.value?.viaList?.size ?: 0) > 1

    /**
     * Null when no request or no origin is held; the destination getter works the same way.
     */
    fun getCurrentOriginPoi() = journeyRequestLiveData.value?.from?.poi
    fun getCurrentDestinationPoi() = journeyRequestLiveData.value?.to?.poi
}
