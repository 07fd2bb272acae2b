/*
 * Shows the next departures at a stop area or stop point, optionally narrowed to one line and
 * direction, as a list and a map of stop points, and reloads them every 30 seconds while resumed.
 * The line, stop point and directions come from SharedSchedulesViewModel, and the stop areas and
 * walking endpoints come from the fragment arguments. loadSchedulesFromAPI picks a service call
 * from these fields, and handleData turns the response into adapter items, map markers, toolbar
 * text and error states. Favorite schedules and favorite line disruptions flow from shared view
 * models into action views of the options menu. An optional spoken readout pauses the refresh
 * timer until the reading ends.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.data.commons.AbsentLiveData
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.events.XitiKeys
import com.calberio.sdktagmanager.events.XitiLevels
import com.calberio.sdktagmanager.events.XitiValues
import com.`is`.android.Contents
import com.`is`.android.ISApp
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconView
import com.`is`.android.components.layouts.NextDepartureFormatLayout
import com.`is`.android.components.overlay.StopPointOverlay
import com.`is`.android.components.view.ParcelableArrayListLatLng
import com.`is`.android.databinding.NextdeparturesFragmentBinding
import com.`is`.android.domain.NextDeparturesResponse
import com.`is`.android.domain.goTo
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.schedules.datasource.FavoriteNextDeparture
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures
import com.`is`.android.domain.schedules.nextdepartures.NextDeparturesWalkToPath
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesStopArea
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.favorites.domain.ISDestination
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.helper.TTSHelper
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.toBitmap
import com.`is`.android.tools.MapTools
import com.`is`.android.tools.PolylineTools
import com.`is`.android.tools.StringTools
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.fragments.GenericMapFragment
import com.`is`.android.views.crowdsourcing.CrowdSourcingActivity
import com.`is`.android.views.disruptions.FavoriteLineDisruptionLayout
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import com.`is`.android.views.map.MapStops
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.StopPointDirectionLayout
import com.`is`.android.views.schedules.favoritesv2.FavoriteNextDeparturesLayout
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.nextdeparturesv2.NextDeparturesV2Adapter
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionInteraction
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeItemInteraction
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDisplayTimeAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureTimesboardAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureTimesboardInteraction
import com.`is`.android.views.schedules.nextdeparturesv2.model.NextDepartureDisplayTimeAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.NextDepartureTimeboardsAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureBaseTimeAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.factory.NextDepartureAdapterItemFactory
import com.`is`.android.views.tutorials.Features
import com.`is`.android.views.tutorials.IWalkThrough
import com.`is`.android.views.tutorials.WalkThroughActivity
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the callback of several components: the map (stopsMapFragment.callback), the
 * direction header (setStopPointDirectionListener), the format switch (initView), the favorites
 * layout (setCallback) and the speech helper (setListener).
 */
class NextDeparturesFragment : NavigationFragment(),
    GenericMapFragment.MapViewCreatedListener,
    StopPointDirectionLayout.StopPointDirectionListener,
    NextDepartureFormatLayout.NextDepartureFormatCallback, FavoriteNextDeparturesLayout.OnFavoriteSelectedCallback,
    TTSHelper.TSSReadingListener {

    private var binding: NextdeparturesFragmentBinding by autoClearedValue()

    /**
     * Display-format flag passed to the adapter item factory and to the format switch;
     * onChangeFormatClicked changes it and writes it into the items already in the adapter,
     * without reloading.
     */
    private var displayLastMinutes = true
    internal var line: Line? = null
    private var stopPoint: StopPoint? = null
    private var currentScheduleDirection: ScheduleDirection? = null
    private var scheduleDirectionList: List<ScheduleDirection>? = null
    private var direction: String? = null

    /**
     * Drives the periodic refresh: startRefreshData posts runnable on it and stopRefreshSchedules
     * removes it.
     */
    private val handler = Handler()
    /**
     * Created anew in each onResume, so it is not set before the first resume;
     * stopRefreshSchedules checks isInitialized for that reason.
     */
    internal lateinit var runnable: Runnable
    private var adapter: NextDeparturesV2Adapter? = null
    private var transparentProgressDialog: ProgressDialog? = null
    /**
     * Recomputed by setIsStopArea on every handled response; it gates favorites, the spoken
     * readout, the all-schedules button and the favorite menu items.
     */
    private var isStopArea = false

    /**
     * Becomes true once a response has been handled or the map populated; onCreateView then
     * redisplays the cached response, and the crowd-sourcing tutorial waits for it.
     */
    private var isLoaded = false
    private val nextDepartureAdapterItemFactory = NextDepartureAdapterItemFactory()

    /**
     * Filled from the arguments in initFragmentsData; handleData later overwrites the name and
     * city with the values of the returned stop area.
     */
    private var stopAreaId: String? = null
    private var stopAreaName: String? = null
    private var stopAreaLat: Double? = null
    private var stopAreaLon: Double? = null
    private var stopAreaCity: String? = null
    /**
     * Destination stop area; when it is set and no stop point is known, the service call becomes
     * getSchedulesDirect.
     */
    private var toStopAreaId: String? = null
    private var toStopAreaName: String? = null
    /**
     * Walking endpoints, sent to the service as "lat,lon" strings; walkFrom also gets a pin on the
     * map when the response carries a walking path.
     */
    private var walkFrom: LatLng? = null
    private var walkTo: LatLng? = null

    /**
     * Last successful response, reused when the view is recreated, when the map becomes ready
     * later (onMapCreated), and for the TIMESBOARD checks in setIsStopArea and showSwitchMenuItem.
     */
    private var nextDeparturesLastResponse: NextDeparturesResponse? = null
    private lateinit var stopsMapFragment: MapStops
    private lateinit var mapStopPointsOverlay: StopPointOverlay
    internal lateinit var switchMenuItem: MenuItem
    /**
     * Remembers the wanted switch visibility, because showSwitchMenuItem can run before the menu
     * exists; onPrepareOptionsMenu applies it again.
     */
    private var displaySwitchMenuItem = false

    /**
     * One-shot guard so that updateFavoriteState re-initializes favorites only after the first
     * qualifying response.
     */
    private var dataLoaded = false

    private var favoriteLineDisruptionLayout: FavoriteLineDisruptionLayout? = null
    private var lineDisruptionMenuItem: MenuItem? = null
    /**
     * Set by the favoriteLines observer and used every time the line-disruption layout is built.
     */
    private var isFavorite = false
    private var favoriteId: String = ""

    internal lateinit var toolbarIconView: View
    private lateinit var toolbarIconDescription: String
    internal lateinit var toolbarTitle: String
    internal lateinit var toolbarSubtitle: String

    /**
     * Set in onCreate and cleared by handleError, so a "NO_REALTIME_AVAILABLE" error opens the
     * full timetable at most once per fragment instance.
     */
    private var isFirstLaunch = false

    /**
     * Read from the "pref_display_for_disabled_schedules" preference; it enables the spoken
     * readout of departures.
     */
    private var shouldShowForDisabled = false
    /**
     * Passed to the display-time adapter delegate; it opens the journey timetable for the tapped
     * departures.
     */
    private val onNextDepartureClickLineDisplay = object : NextDepartureViewHolder.NextDepartureInteraction {
        override fun onItemClick(departures: NextDepartures) {
            // Clicks are ignored for screens opened from a QR code, when the fragment is detached,
            // or when the host is not MainCalbeRio.
            if (!isFromQrCode && !isDetached)
                (activity as? MainCalbeRio)?.let {
                    JourneyTimeTableNavigationHelper.launchFragment(it, departures)
                }
        }

    }

    /**
     * Holds the favorites action view of the menu; displayFavoritesMenu sets it and onDestroyView
     * clears it. Each new value restarts the candidate query built in initFavoriteSchedules.
     */
    private val _favoriteNextDeparturesLayout = MutableLiveData<FavoriteNextDeparturesLayout>()
    private lateinit var favoriteSchedulesCandidates:
        LiveData<Resource<List<IFavoriteSchedule<*>>>>
    private lateinit var favoriteSchedules:
        LiveData<Resource<List<IFavoriteSchedule<*>>>>
    /**
     * Both view models are obtained with Koin's sharedViewModel, so their state is shared with the
     * host activity and outlives this fragment's view.
     */
    private val favoriteSchedulesViewModel: SchedulesViewModel by sharedViewModel()
    private val favoriteLineDisruptionViewModel: FavoriteLineDisruptionViewModel by sharedViewModel()

    private val sharedScheduleViewModel: SharedSchedulesViewModel by sharedViewModel()
    private val fusedLocationClient: FusedLocationClient by inject()

    private val ttsHelper: TTSHelper by inject()
    /**
     * Set from the arguments; when true, item clicks do nothing and the all-schedules button stays
     * hidden.
     */
    private var isFromQrCode = false
    internal val sdkTagManager: SDKTagManager by inject()

    /**
     * Builds the toolbar from the values last stored by setCustomToolbarView; each lateinit field
     * is checked first, because the toolbar can be requested before any of them has been set.
     */
    override fun hasToolbar(): ToolbarOptions {
        val builder = ToolbarOptions.Builder()
        if (this::toolbarTitle.isInitialized) {
            builder.setTitle(toolbarTitle)
        }
        if (this::toolbarSubtitle.isInitialized) {
            builder.setSubTitle(toolbarSubtitle)
        }
        if (this::toolbarIconView.isInitialized) {
            builder.setLogoView(toolbarIconView, toolbarIconDescription)
        }
        // The overflow icon is set only for bus lines when crowd-sourcing and its tutorial are
        // both enabled (hasCrowdSourcing).
        if (hasCrowdSourcing() && Parameters.hasCrowdsourcingTutorial()) {
            builder.setOverflowIcon(R.drawable.ic_overflow)
        }
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(ISApp.Companion.appContext)
        setHasOptionsMenu(true)
        // The preference defaults to false, so the speech listener is registered only when the
        // user has turned the readout on.
        shouldShowForDisabled = sharedPreferences.getBoolean("pref_display_for_disabled_schedules", false)
        if (shouldShowForDisabled) {
            ttsHelper.setListener(this)
        }
        // Must run before onCreateView, because initViews and loadSchedulesFromAPI read line,
        // stopPoint and the argument fields it fills.
        initFragmentsData(savedInstanceState)
        isFirstLaunch = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NextdeparturesFragmentBinding.inflate(inflater, container, false)
        val appContext = inflater.context
        initViews(inflater, appContext)
        // The spinner stays visible until a response or a failure calls showLoading(false).
        showLoading(true)
        // The full-timetable button needs a line, and is hidden for QR-code screens and stop-area
        // screens.
        showAllScheduleButton(line != null && !isFromQrCode && !isStopArea)

        // show the last loaded data while the schedules are reloaded
        if (isLoaded && nextDeparturesLastResponse != null) {
            // Shows the cached result right away while the fresh request started below is in
            // flight.
            handleData(nextDeparturesLastResponse!!)
        }

        // The schedules request is sent before the favorite observers are attached; both favorite
        // initializers return early when their screen type does not match.
        loadSchedulesFromAPI()
        initFavoriteLines()
        initFavoriteSchedules()
        return binding.root
    }

    /**
     * Only the line is saved; the stop point and directions are read again from the shared view
     * model, and the stop area from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (line != null) {
            outState.putParcelable(SAVE_INSTANCE_LINE, line)
        }
    }

    /**
     * Chains two switchMaps: favorites layout, then candidate schedules for this stop area, then
     * the saved favorite schedules. Each stage yields AbsentLiveData when its input is missing or
     * not successful. The final observer pushes the saved list into the layout.
     */
    private fun initFavoriteSchedules() {
        // Screens with neither a line nor stop-area data get no favorites; the LiveData fields
        // then stay uninitialized.
        if (line == null && !isStopArea) {
            return
        }

        // Re-runs whenever displayFavoritesMenu hands over a new action view; a null layout (after
        // onDestroyView) maps to AbsentLiveData.
        favoriteSchedulesCandidates = Transformations.switchMap(_favoriteNextDeparturesLayout) {
                if (it != null) {
                    // The fragment becomes the layout's selection callback, so taps come back
                    // through onFavoriteScheduleSelected.
                    it.setCallback(this)
                    val stopArea = StopArea().apply {
                        id = stopAreaId
                        name = stopAreaName
                        lat = stopAreaLat
                        lon = stopAreaLon
                        city = stopAreaCity

                    }
                    // The destination is passed only when both its id and its name are known;
                    // otherwise it is null.
                    val toStopArea = if (toStopAreaId != null && toStopAreaName != null) {
                        StopArea().apply {
                            id = toStopAreaId
                            name = toStopAreaName
                        }
                    } else {
                        null
                    }
                    favoriteSchedulesViewModel.getFavoriteSchedulesCandidates(stopArea, toStopArea)
                } else
                    AbsentLiveData.create()
            }

        // Only a SUCCESS candidate result moves on to the saved favorites; loading or error
        // results give AbsentLiveData.
        favoriteSchedules = Transformations.switchMap(favoriteSchedulesCandidates) { scheduleCandidates ->
            val live =
                if (scheduleCandidates?.status == Status.SUCCESS) {
                    val firstFavorite = scheduleCandidates.data?.firstOrNull()
                    firstFavorite?.run {
                        // For lines that use direction stop points, the first candidate is given
                        // the currently chosen direction before it is shown, so saving it keeps
                        // that direction.
                        if (this@NextDeparturesFragment.line?.isDirectionStopPoint() == true && currentScheduleDirection != null && data is FavoriteNextDeparture) {
                            (data as FavoriteNextDeparture).direction =
                                currentScheduleDirection?.direction
                            // Enum valueOf needs the exact constant name, and OUTWARD is used when
                            // no direction is chosen.
                            direction?.type = ISDestination.Direction.valueOf(
                                currentScheduleDirection?.direction ?: ISDestination.Direction.OUTWARD.name
                            )
                        }
                    }

                    // distinctBy keeps the first candidate for each destination name; for example,
                    // destinations A, A, B become A, B.
                    _favoriteNextDeparturesLayout.value?.setFavoriteSchedulesCandidates(
                        scheduleCandidates.data?.distinctBy { it.destinationName }
                    )
                    // The saved favorite list is observed only after candidates exist, so the
                    // layout can mark which candidates are already favorites.
                    favoriteSchedulesViewModel.favoriteSchedules
                } else {
                    AbsentLiveData.create()
                }
            live
        }

        favoriteSchedules.observe(viewLifecycleOwner, Observer {
            if (_favoriteNextDeparturesLayout.value != null && it != null && it.status == Status.SUCCESS) {
                _favoriteNextDeparturesLayout.value?.favoriteSchedules = it.data
            }
        })

        // Triggers the load whose result reaches favoriteSchedules.
        favoriteSchedulesViewModel.refreshData()
    }

    /**
     * Wires the favorite line-disruption state and its side effects (progress dialog, alert,
     * toast, login request) to the view lifecycle. It applies only to line screens that are not
     * stop areas.
     */
    private fun initFavoriteLines() {
        if (line == null || isStopArea) {
            return
        }

        favoriteLineDisruptionViewModel.favoriteLines
            .observe(viewLifecycleOwner, Observer {
                if (it?.data != null && it.status == Status.SUCCESS) {
                    // Reset before each scan, so a line removed from favorites is shown as not
                    // favorite; the loop stops at the first id match.
                    isFavorite = false
                    for (favoriteLine in it.data!!) {
                        if (favoriteLine.id == line?.id) {
                            isFavorite = true
                            favoriteId = favoriteLine.favoriteId
                            break
                        }
                    }
                    // The action view is rebuilt with the new state, and the menu title switches
                    // between the add and remove texts.
                    favoriteLineDisruptionLayout?.run {
                        setListener(
                            favoriteLineDisruptionViewModel,
                            favoriteLineDisruptionViewModel.sdkTagManager
                        )
                        build(line, isFavorite, favoriteId)
                    }
                    lineDisruptionMenuItem?.setTitle(
                        if (isFavorite)
                            R.string.menu_remove_favorite_traffic_info
                        else
                            R.string.menu_add_favorite_traffic_info
                    )
                }
            })

        favoriteLineDisruptionViewModel.favoriteTogglingInProgress
            .observe(viewLifecycleOwner, Observer {
                // Shows or dismisses the transparent progress dialog while a favorite toggle is in
                // progress.
                toggleTransparentProgress(it)
            })

        favoriteLineDisruptionViewModel.displayDialog
            .observe(viewLifecycleOwner, Observer {
                // The dialog is skipped when the fragment is no longer attached.
                if (it != null && context != null)
                    AlertDialog.Builder(requireContext())
                        .setTitle(it.title)
                        .setMessage(it.message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            })

        favoriteLineDisruptionViewModel.displayToast
            .observe(viewLifecycleOwner, Observer {
                Tools.toast(context, it)
            })

        // Favoriting a line needs a logged user: the alert offers to log in.
        favoriteLineDisruptionViewModel.requireLogin.observeEvent(viewLifecycleOwner, LoginNeededObserver(this))
    }

    private fun initFragmentsData(savedInstanceState: Bundle?) {
        // The line from the shared view model takes priority; the saved line is used only when the
        // view model lost its line, and it is then written back to the view model.
        line = sharedScheduleViewModel.line
        savedInstanceState?.getParcelable<Line>(SAVE_INSTANCE_LINE)?.let { savedLine ->
            if (line == null) {
                line = savedLine
                sharedScheduleViewModel.line = savedLine
            }
        }

        this.stopPoint = sharedScheduleViewModel.stopPoint
        scheduleDirectionList = sharedScheduleViewModel.scheduleDirections
        // getOrNull returns null for a stored position outside the list, for example position 2 in
        // a list of two, instead of throwing.
        currentScheduleDirection =
            scheduleDirectionList?.getOrNull(sharedScheduleViewModel.scheduleDirectionsPosition)
        // The direction of the chosen schedule direction wins; the argument value fills in only
        // when that is null.
        direction = currentScheduleDirection?.direction

        // Get arguments
        val arguments = arguments
        arguments?.let {
            stopAreaId = it.getString(INTENT_KEY_SA_ID)
            stopAreaName = it.getString(INTENT_KEY_SA_NAME)
            // Bundle.getDouble gives 0.0 for a missing key, so once arguments exist these fields
            // are never null.
            stopAreaLat = it.getDouble(INTENT_KEY_SA_LAT)
            stopAreaLon = it.getDouble(INTENT_KEY_SA_LON)
            toStopAreaId = it.getString(INTENT_KEY_TO_SA_ID)
            toStopAreaName = it.getString(INTENT_KEY_TO_SA_NAME)
            direction = direction ?: it.getString(INTENT_KEY_DIRECTION)
            walkFrom = it.getParcelable(INTENT_KEY_WALK_FROM)
            walkTo = it.getParcelable(INTENT_KEY_WALK_TO)
            isFromQrCode = it.getBoolean(INTENT_KEY_FROM_QR_CODE, false)
        }
    }

    /**
     * Hooks up the buttons, direction header, toolbar, map, adapter and list. Order matters: the
     * map and overlay exist before any response can reach onPopulateMap.
     */
    private fun initViews(inflater: LayoutInflater, appContext: Context) {
        binding.layoutStopPointDirection.setListenerChangeDirectionButton {
            changeDirection()
        }
        // The direction selector starts disabled; its listener is this fragment, which receives
        // onDirectionChange and onStopPointRetrieved.
        binding.layoutStopPointDirection.setStopPointDirectionEnabled(false)
        binding.layoutStopPointDirection.setStopPointDirectionListener(this)

        binding.refreshButton.setOnClickListener {
            loadSchedulesFromAPI()
        }

        binding.allSchedulesButton.setOnClickListener {
            displayAllSchedules()
        }

        // The toolbar subtitle uses the stop point name when there is one, and the stop area name
        // otherwise.
        val toolbarTitle =
            if (stopPoint?.getName() != null) stopPoint?.getName() else stopAreaName
        setCustomToolbarView(toolbarTitle, line, LineIconView(appContext))

        initMapFragment()
        mapStopPointsOverlay = StopPointOverlay(appContext)
        initAdapter(inflater)

        binding.resultsList.run {
            layoutManager = LinearLayoutManager(appContext)
            adapter = this@NextDeparturesFragment.adapter
        }

        binding.refreshLayout.setOnRefreshListener {
            loadSchedulesFromAPI()
        }

        // Direction lists are observed only for lines whose schedules are organized by stop-point
        // direction; the header gets each list together with the current stop point id and
        // direction.
        if (line?.isDirectionStopPoint() == true) {
            sharedScheduleViewModel.stopPointDirections
                .observe(viewLifecycleOwner, Observer {
                    scheduleDirectionList = it
                    binding.layoutStopPointDirection.getStopPoint(it, stopPoint?.getId(), direction)
                })
            sharedScheduleViewModel.stopPointDirectionsError
                .observe(viewLifecycleOwner, Observer {
                    binding.layoutStopPointDirection.handleError()
                })
        }

        // Either fills the direction header from the known data or asks the view model for the
        // directions.
        manageDirectionIfNeeded()
    }

    /**
     * Restarts the refresh cycle, sends the screen tag, and refreshes favorites each time the
     * screen comes back.
     */
    override fun onResume() {
        super.onResume()
        // Removes any earlier chain first, so that two runnables never post in parallel.
        stopRefreshSchedules()
        runnable = object : Runnable {
            override fun run() {
                // The runnable reposts itself before loading, so the 30 000 ms (ONE_MINUTE / 2)
                // cycle keeps running even when a load fails.
                handler.postDelayed(this, ONE_MINUTE / 2)
                loadSchedulesFromAPI()
            }
        }
        // The first automatic reload happens 30 seconds after resume; the load at view creation
        // covers the start.
        startRefreshData()

        if (line != null) {
            // Send Xiti
            sdkTagManager.track(XitiEvents.SCHEDULES_STATION_PREFIX.value + sdkTagManager.getMode(line?.mode)
            ) {
                addExtraParam(XitiKeys.CHAPITRE1, XitiChapters.TRANSPORT.value)
                addExtraParam(XitiKeys.CHAPITRE2, sdkTagManager.getMode(line?.getMode()))
                addExtraParam(
                    XitiKeys.CHAPITRE3, if (sdkTagManager.getMainLine(line?.getId()) != null)
                        sdkTagManager.getMainLine(line?.getId()) else XitiValues.NOT_AVAILABLE
                )
                addExtraParam(
                    XitiKeys.PAGE_NAME,
                    sdkTagManager.buildXitiPageNameFromScreen(XitiValues.FP1, line?.getMode())
                )
                addExtraParam(XitiKeys.LEVEL2, XitiLevels.FAVICO)
            }
        }
        showCrowdSourcing()

        favoriteLineDisruptionViewModel.refreshFavoriteLines()
        updateFavorites()
        // Waits 1000 ms and then rebuilds the options menu; launchWhenResumed suspends the block
        // while the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun startRefreshData() {
        handler.postDelayed(runnable, ONE_MINUTE / 2)
    }

    private fun stopRefreshSchedules() {
        if (this::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops both the refresh timer and any ongoing speech, so nothing reloads or speaks in the
        // background.
        stopRefreshSchedules()
        stopReadNextDeparturesFromSchedule()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The favorite observers are attached only for line screens, so they are removed only
        // then; clearing the layout value lets the next view's menu provide a fresh action view.
        if (line != null) {
            favoriteSchedules.removeObservers(this)
            _favoriteNextDeparturesLayout.removeObservers(this)
            _favoriteNextDeparturesLayout.value = null
            favoriteLineDisruptionViewModel.displayToast.removeObservers(this)
            favoriteLineDisruptionViewModel.displayDialog.removeObservers(this)
            favoriteLineDisruptionViewModel.favoriteTogglingInProgress.removeObservers(this)
            favoriteLineDisruptionViewModel.favoriteLines.removeObservers(this)
        }
    }

    /**
     * The tutorial shows only after data has loaded, for bus lines with crowd-sourcing and its
     * tutorial enabled, and while feature "CROWD01" is still marked new.
     */
    private fun shouldShowFeature(): Boolean = isLoaded && hasCrowdSourcing()
            && Parameters.hasCrowdsourcingTutorial()
            && Features.isNewFeature(context, "CROWD01")

    private fun showCrowdSourcing() {
        if (shouldShowFeature() && context != null) {
            WalkThroughActivity.presentFeature(
                requireContext(),
                "CROWD01",
                object :
                    IWalkThrough {

                    // On success the feature is marked as seen before the tutorial opens, so it is
                    // not offered again; the URL is passed under the "TUTOURL" extra.
                    override fun onSuccess(url: String) {
                        context?.let {
                            Features.setNewFeature(
                                it,
                                "CROWD01",
                                false
                            )
                            val welcomeIntent = Intent(it, WalkThroughActivity::class.java)
                            welcomeIntent.putExtra("TUTOURL", url)
                            startActivity(welcomeIntent)
                        }
                    }

                    override fun onFailed(cause: String) {
                        // A failure is only logged; the screen stays as it is.
                        Timber.w(Exception(cause))
                    }
                })
        }
    }

    /**
     * Builds the adapter once: later view recreations reuse the existing adapter and its items.
     * The delegates cover direct, direction-section, direction-time, display-time and timesboard
     * items.
     */
    private fun initAdapter(inflater: LayoutInflater) {
        val delegatesManager = AdapterDelegatesManager<List<NextDepartureAdapterInterface>>()
        if (activity != null && adapter == null) {
            delegatesManager.addDelegate(NextDepartureDirectAdapterDelegate(inflater))
                .addDelegate(
                    NextDepartureDirectionSectionAdapterDelegate(
                        inflater,
                        timeSectionItemInteraction,
                        line != null
                    )
                )
                .addDelegate(NextDepartureDirectionTimeAdapterDelegate(inflater, timeItemInteraction))
                .addDelegate(
                    NextDepartureDisplayTimeAdapterDelegate(
                        inflater,
                        line != null,
                        onNextDepartureClickLineDisplay
                    )
                )
                .addDelegate(NextDepartureTimesboardAdapterDelegate(inflater, timesboardInteraction))

            // Starts empty; updateListItems fills it after each response.
            adapter = NextDeparturesV2Adapter(delegatesManager, ArrayList())
        }
    }

    /**
     * Section and time items share the same handler, which opens the timetable for the tapped
     * departure.
     */
    private val timeSectionItemInteraction: NextDepartureDirectionSectionInteraction =
        object : NextDepartureDirectionSectionInteraction {
            override fun onItemClicked(nextDeparture: NextDeparture, direction: ScheduleDirection?, line: Line?) {
                showTimeTableFromDirectionStopPoint(nextDeparture, direction, line)
            }
        }

    private val timeItemInteraction = object : NextDepartureDirectionTimeItemInteraction {
        override fun onItemClicked(nextDeparture: NextDeparture, direction: ScheduleDirection?, line: Line?) {
            showTimeTableFromDirectionStopPoint(nextDeparture, direction, line)
        }
    }

    /**
     * Timesboard items do not open a timetable; they offer a "go now" trip instead.
     */
    private val timesboardInteraction = object : NextDepartureTimesboardInteraction {
        override fun onItemClicked(item: NextDeparture) {
            handleTimesboardInteraction(item)
        }
    }

    private fun handleTimesboardInteraction(nextDeparture: NextDeparture) {
        displayGoNow(nextDeparture)
    }

    /**
     * Stores a trip whose arrival is MINUTES_TO_REMOVE minutes before the departure, ending at the
     * departure's stop point. The old trip parameters are cleared first.
     */
    private fun buildGoNowTripParameter(nextDeparture: NextDeparture) {
        val tripParameter = TripParameter()

        // A departure time that cannot be parsed falls back to the current time.
        val departureDate = DateTools.parseISO8601Date(nextDeparture.departuredatetime) ?: Date()

        // 10 × 60 000 ms is subtracted; a departure at 08:30 gives an arrival time of 08:20.
        tripParameter.arrivalTime = Date(departureDate.time - MINUTES_TO_REMOVE * ONE_MINUTE)

        val goToPoi = Place().apply {
            name = nextDeparture.stoppointname
            lat = nextDeparture.stoppointlat
            lon = nextDeparture.stoppointlon
        }
        tripParameter.to = POI(goToPoi)

        Contents.get().clearTripParameters()
        Contents.get().tripParameters = tripParameter
    }

    /**
     * Offers a bottom sheet with "go now" and cancel; the cancel entry does nothing, and the sheet
     * just closes.
     */
    private fun displayGoNow(nextDeparture: NextDeparture) {
        val bottomSheetMenus = listOf(
            BottomSheetMenuItem(
                R.drawable.ic_arrow_forward_black_24dp,
                R.string.go_now_train_feature,
                R.color.black,
                interaction = { onGoNowClicked(nextDeparture) }
            ),
            BottomSheetMenuItem(
                R.drawable.ic_close_black_24dp,
                R.string.KEY_CANCEL,
                R.color.black,
                interaction = {}
            )
        )

        activity?.let {
            BottomSheetMenu.show(it, bottomSheetMenus)
        }
    }

    /**
     * Stores the trip parameters, then opens navigation from the user's position to the
     * departure's stop point.
     */
    private fun onGoNowClicked(nextDeparture: NextDeparture) {
        buildGoNowTripParameter(nextDeparture)
        val destinationName = nextDeparture.stoppointname
        val destinationLat = nextDeparture.stoppointlat
        val destinationLon = nextDeparture.stoppointlon

        val poiDestination = Poi(
            name = destinationName,
            latLng = LatLng(destinationLat, destinationLon)
        )

        // With no last position inside the bounds, the origin is null and goTo gets only the
        // destination.
        val poiDepartureLocation = fusedLocationClient.lastPositionInBounds
            ?.let { latLng ->
                Poi(
                    name = getString(R.string.user_navigation_current_position),
                    id = "MY_POSITION",
                    latLng = latLng
                )
            }

        goTo(from = poiDepartureLocation, to = poiDestination)
    }

    /**
     * Opens the journey timetable for a tapped departure; a line passed with the item takes
     * priority over the fragment's line.
     */
    private fun showTimeTableFromDirectionStopPoint(
        nextDeparture: NextDeparture,
        direction: ScheduleDirection?,
        localLine: Line?
    ) {
        val currentLine = localLine ?: line
        val direction = direction?.direction

        // Direction-stop-point lines open the timetable on the direction list. indexOf yields -1
        // when the current direction is not in the list.
        if (currentLine?.isDirectionStopPoint() == true && stopPoint != null && scheduleDirectionList != null) {
            JourneyTimeTableNavigationHelper.launchFragment(
                activity as MainCalbeRio,
                currentLine,
                stopPoint!!,
                scheduleDirectionList!!,
                scheduleDirectionList!!.indexOf(currentScheduleDirection)
            )
        } else currentLine?.let {
            // The other lines open it from the stop area. The stop point id comes from the
            // departure, or from the current stop point, and a missing wait time counts as 0.
            JourneyTimeTableNavigationHelper.launchFragment(
                activity as MainCalbeRio,
                currentLine,
                stopAreaId = this.stopAreaId,
                stopAreaLat = this.stopAreaLat,
                stopAreaLon = this.stopAreaLon,
                directToStopAreaId = null,
                stopAreaName = this.stopAreaName,
                destDisplay = nextDeparture.destinationdisplay,
                stopPointId = getStopPointId(nextDeparture),
                stopPointName = nextDeparture.stoppointname,
                direction = direction,
                departureWait = nextDeparture.departurewait?.toInt() ?: 0
            )
        }
    }

    /**
     * The departure's own stop point id wins over the screen's stop point.
     */
    private fun getStopPointId(nextDeparture: NextDeparture): String? {
        return nextDeparture.stoppointid ?: stopPoint?.id
    }

    /**
     * Reuses a MapStops child that is already attached (for example after recreation) and adds a
     * new one only when none is found, so two maps are never stacked.
     */
    private fun initMapFragment() {
        var mapStops =
            childFragmentManager.findFragmentById(R.id.map) as? MapStops
        if (mapStops == null) {
            mapStops = MapStops.newInstance(null, false)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.map, mapStops)
                .commit()
        }
        stopsMapFragment = mapStops
    }

    /**
     * Builds the toolbar and stores its parts in fields so that hasToolbar can rebuild it later.
     * With a line, the title names the network or mode, the subtitle is the stop name, and the
     * logo is the line icon. Without a line, the stop name becomes the title.
     */
    private fun setCustomToolbarView(title: String?, line: Line?, imgLine: LineIconView) {
        var subtitle = title ?: ""
        val optionBuilder = ToolbarOptions.Builder()
        if (line != null) {
            var mode = ""
            // retrieve the toolbar title from the line
            mode = when {
                StringTools.isNotEmpty(line.subnetworkname) -> {
                    line.subnetworkname?:""
                }
                StringTools.isNotEmpty(line.operatorname) -> {
                    line.operatorname?:""
                }
                StringTools.isNotEmpty(line.mode) -> {
                    // RAPIDTRANSIT uses the mode_rer string in upper case; other modes go through
                    // getResourceToolbarTitle.
                    if (line.mode == "RAPIDTRANSIT")
                        getString(R.string.mode_rer).uppercase(Locale.getDefault())
                    else
                        getResourceToolbarTitle(line.mode)
                }
                stopAreaName != null -> {
                    stopAreaName ?: ""
                }
                else -> {
                    ""
                }
            }
            toolbarTitle = mode
            // Accessibility text for the logo, made of the title followed by the line's short
            // name.
            toolbarIconDescription = "$toolbarTitle ${line.sname}"
            imgLine.build(line, true)
            toolbarIconView = imgLine
            optionBuilder.setLogoView(toolbarIconView, toolbarIconDescription)
            toolbarSubtitle = subtitle
            optionBuilder.setSubTitle(subtitle)
        } else {
            toolbarTitle = subtitle
        }
        if (hasCrowdSourcing() && Parameters.hasCrowdsourcingTutorial()) {
            optionBuilder.setOverflowIcon(R.drawable.ic_overflow)
        }
        updateNavComponent(
            optionBuilder
                .setTitle(toolbarTitle)
                .setNavigationClickListener { onBackPressed() }
                .build()
        )
    }

    /**
     * Hides the map at once with a fade-out (commitNow runs it synchronously) before leaving the
     * screen, and returns false.
     */
    override fun onBackPressed(): Boolean {
        val transaction = childFragmentManager
            .beginTransaction()
            .setCustomAnimations(0, R.anim.fadeout)
        transaction.hide(stopsMapFragment).commitNow()
        findNavController().popBack()
        return false
    }

    /**
     * Looks up the string resource "mode_" plus the lower-cased mode, so "BUS" looks for mode_bus.
     * When there is no such resource, it logs and capitalizes the lower-cased mode itself.
     */
    private fun getResourceToolbarTitle(mode: String): String {
        try {
            return com.calberio.sdk.tools.StringTools.capitalize(
                getString(
                    Tools.getStringResourceByName(
                        "mode_" + mode.lowercase(Locale.getDefault())
                    )
                )
            )
        } catch (e: Resources.NotFoundException) {
            Timber.w(Exception(String.format("Resource not found for  %s mode.", mode)))
            return com.calberio.sdk.tools.StringTools.capitalize(mode.lowercase(Locale.getDefault()))
        }
    }

    /**
     * Does nothing once the view is gone; otherwise it ends loading, hides the format switch and
     * shows an error.
     */
    private fun onRequestFailed(error: Throwable) {
        if (view == null) {
            return
        }

        showLoading(false)
        showSwitchMenuItem(false)
        // Connectivity failures show the no-connection image, and showError then also shows the
        // refresh button; other errors get the default text and no button.
        if (error is UnknownHostException || error is SocketTimeoutException || error is SocketException) {
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_connection)
            showError(true, getString(R.string.error_network_not_connected), drawable)
        } else {
            showError(true, null, null)
        }
    }

    /**
     * Picks one service call from the state the screen holds, sends it asynchronously, and routes
     * the result to handleData, displayTerminus or onRequestFailed. It is called at view creation,
     * on manual refresh, on pull-to-refresh, on every timer tick and after a direction change.
     */
    private fun loadSchedulesFromAPI() {
        val networkId = Contents.get().network.id
        // The map callback is dropped before each request; handleData registers it again only if
        // the map is still not ready.
        stopsMapFragment.callback = null
        val callback: Callback<NextDeparturesResponse> = object :
            Callback<NextDeparturesResponse> {
            override fun onFailure(call: Call<NextDeparturesResponse>, error: Throwable) {
                // Results that arrive while the fragment is below STARTED are ignored, so no view
                // is touched after it stops.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return
                }
                onRequestFailed(error)
            }

            override fun onResponse(
                call: Call<NextDeparturesResponse>,
                response: Response<NextDeparturesResponse>
            ) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return
                }

                val nextDeparturesResponse = response.body()

                if (response.isSuccessful && nextDeparturesResponse != null) {
                    // A terminus in the current direction replaces the list with the terminus
                    // message and hides the full-timetable button.
                    val isTerminus = isTerminus(nextDeparturesResponse)
                    if (isTerminus) {
                        showAllScheduleButton(false)
                        displayTerminus()
                    } else {
                        handleData(nextDeparturesResponse)
                        showAllScheduleButton(line != null && !isFromQrCode && !isStopArea)
                    }
                } else {
                    // A non-2xx response or an empty body is treated as a failure, with the HTTP
                    // message as its text.
                    onRequestFailed(Exception(response.message()))
                }
            }
        }

        val instantService = Contents.get().instantServicev3
        // The first matching branch wins. For example, a line, a stop point and no chosen
        // direction give getSchedulesWithLine on the stop area id.
        val call: Call<NextDeparturesResponse>? = when {
            // No line and no stop point: schedules of the whole stop area, with the walking
            // endpoints.
            line == null && stopPoint == null -> {
                instantService.getSchedules(networkId, stopAreaId, null, walkFrom.asLatLngAsString(), walkTo.asLatLngAsString())
            }

            // A stop point without a line, and only when the stop point id is not empty.
            line == null && !stopPoint?.getId().isNullOrEmpty() -> {
                instantService.getSchedulesStopPointWithoutLine(networkId, stopPoint?.getId())
            }

            // Line, stop point and chosen direction; the direction defaults to "OUTWARD".
            line != null && stopPoint != null && currentScheduleDirection != null -> {
                instantService.getSchedulesStopPointDirection(
                    networkId, line!!.getId(), stopPoint!!.getId(), currentScheduleDirection?.direction ?: "OUTWARD",
                    walkFrom.asLatLngAsString(), walkTo.asLatLngAsString())
            }

            line != null && stopPoint != null && currentScheduleDirection == null -> {
                instantService.getSchedulesWithLine(networkId, line!!.getId(), stopAreaId, null, walkFrom.asLatLngAsString(), walkTo.asLatLngAsString())
            }

            // Line and stop area without a destination or direction.
            line != null && stopPoint == null && stopAreaId != null && toStopAreaId.isNullOrEmpty() && currentScheduleDirection == null -> {
                instantService.getSchedulesWithLine(networkId, line!!.getId(), stopAreaId, null, walkFrom.asLatLngAsString(), walkTo.asLatLngAsString())
            }

            // Line and no stop point, with a destination id that is null or empty, so it also
            // covers a null stop area id.
            line != null && stopPoint == null && toStopAreaId.isNullOrEmpty() -> {
                instantService.getSchedules(networkId, stopAreaId, ISDestination.Direction.OUTWARD.name, walkFrom.asLatLngAsString(), walkTo.asLatLngAsString())
            }

            // Line with a destination stop area: direct schedules between the two stop areas.
            line != null && stopPoint == null -> {
                instantService.getSchedulesDirect(networkId, line!!.getId(), stopAreaId, toStopAreaId, null)
            }

            line != null && stopPoint == null && stopAreaId != null && toStopAreaId != null -> {
                instantService.getSchedulesDirect(networkId, line!!.getId(), stopAreaId, toStopAreaId, null)
            }

            else -> null
        }

        // When no branch matches, no request is sent.
        call?.run {
            enqueue(callback)
        }
    }

    /**
     * Searches all stop areas, lines and directions of the response for the entry equal to
     * currentScheduleDirection; it returns that entry's isTerminus, or false when none matches.
     */
    private fun isTerminus(nextDeparturesResponse: NextDeparturesResponse): Boolean {
        val direction = nextDeparturesResponse
            .getStopAreas()
            .asSequence()
            .mapNotNull { it.lines }
            .flatten()
            .mapNotNull { it.directions }
            .flatten()
            .firstOrNull { it.direction == currentScheduleDirection }
        return direction?.isTerminus ?: false
    }

    /**
     * Reuses the error placeholder to show the terminus text, with no image and therefore no
     * refresh button.
     */
    private fun displayTerminus() {
        showLoading(false)
        showSwitchMenuItem(false)
        showError(true, context?.getString(R.string.next_departures_terminus), null)
    }

    /**
     * Central response handler. It caches the response, builds items, updates the map, the
     * stop-area state and the favorites, then shows either the list (with toolbar and speech) or
     * an error. When the response asks for details directly, it opens the full timetable and
     * leaves this screen.
     */
    private fun handleData(nextDeparturesResponse: NextDeparturesResponse) {
        if (isDetached) {
            return
        }
        showLoading(false)
        this.nextDeparturesLastResponse = nextDeparturesResponse

        var items: List<NextDepartureAdapterInterface?>? = null
        var hasData = nextDeparturesResponse.hasStopAreas()
        var schedulesStopArea: SchedulesStopArea? = null
        var error: String? = null

        if (nextDeparturesLastResponse != null && nextDeparturesLastResponse!!.hasLines()) {
            // Only the first line of the first stop area is checked for an error code; handleError
            // later uses it when there is no data.
            error = nextDeparturesLastResponse?.getStopAreas()?.get(0)?.lines?.get(0)?.error
            manageDirectionIfNeeded()
        }

        if (hasData) {
            schedulesStopArea = nextDeparturesLastResponse?.getStopAreas()?.get(0)
            if (!isDetached) {
                items = nextDepartureAdapterItemFactory.getAdapterItems(
                    schedulesStopArea,
                    displayLastMinutes
                )
            }
            // An empty item list counts as no data even when the response has stop areas.
            if (items != null && items.isEmpty()) {
                Timber.d("items are null")
                hasData = false
            }

            // Without a first stop area the method stops here, before the map, state and list
            // updates.
            if (schedulesStopArea == null) {
                return
            }

            stopAreaCity = schedulesStopArea.getStopArea().city
            stopAreaName = schedulesStopArea.getStopArea().name
        }
        // If the map is not ready yet, the fragment becomes its callback, and onMapCreated draws
        // from the cached response.
        if (stopsMapFragment.isMapCreated) {
            onPopulateMap(schedulesStopArea, nextDeparturesLastResponse!!.getPath())
        } else {
            stopsMapFragment.callback = this
        }

        isLoaded = true
        setIsStopArea(schedulesStopArea)

        // Must follow setIsStopArea, because updateFavoriteState reads isStopArea.
        updateFavoriteState(schedulesStopArea)

        if (hasData) {
            // The toolbar name comes from the stop point, then the stop area name, then the stop
            // point with the same id inside the returned stop area.
            var finalStopAreaName = stopPoint?.getName() ?: stopAreaName

            if (finalStopAreaName.isNullOrEmpty() && schedulesStopArea != null) {
                finalStopAreaName = schedulesStopArea.getStopArea()?.getStoppoints()?.find { it.id == stopPoint?.getId() }?.name
            }

            showCrowdSourcing()

            finalStopAreaName?.let {
                context?.run {
                    setCustomToolbarView(it, line, LineIconView(this))
                }
            }

            displayItems(schedulesStopArea)
            readNextDeparturesFromSchedule(finalStopAreaName, schedulesStopArea)

        } else {
            showError(true, null, null)
            handleError(error)
            showSwitchMenuItem(false)
            // The full timetable is opened and this screen is popped, so the user lands directly
            // on the timetable.
            if (nextDeparturesLastResponse?.mustDisplayDetailsDirectly() == true) {
                displayAllSchedules()
                findNavController().popBack()
            }
        }
    }


    /**
     * True when the stop area reports at least two types and has lines; for example, types [bus,
     * train] with lines gives true, while null types count as 0 and give false.
     */
    private fun isBusAndTrain(schedulesStopArea: SchedulesStopArea?): Boolean {
        return schedulesStopArea?.getTypes()?.size ?: 0 >= 2 && isLineNotEmpty(schedulesStopArea)
    }

    /**
     * Mixed stop areas with departures get a bus/train toggle that switches between line items and
     * departure items. The other stop areas get a single list from the default factory call.
     */
    private fun displayItems(schedulesStopArea: SchedulesStopArea?) {
        if (isDetached) {
            return
        }
        if (isBusAndTrain(schedulesStopArea) && schedulesStopArea?.getDepartures() != null && schedulesStopArea.getDepartures().isNotEmpty()
        ) {
            binding.busTrainButtonGroup.visibility = View.VISIBLE
            // The checked button survives refreshes, so each reload keeps the view the user chose.
            if (binding.busTrainButtonGroup.checkedButtonId == R.id.busToggle) {
                updateLineItems(schedulesStopArea)
            } else {
                updateDepartureItems(schedulesStopArea)
            }

            // The listeners are reassigned on every response, so each click uses the latest
            // stop-area data.
            binding.busToggle.setOnClickListener {
                binding.busTrainButtonGroup.check(R.id.busToggle)
                updateLineItems(schedulesStopArea)
            }

            binding.trainToggle.setOnClickListener {
                binding.busTrainButtonGroup.check(R.id.trainToggle)
                updateDepartureItems(schedulesStopArea)
            }
        } else {
            val items =
                nextDepartureAdapterItemFactory.getAdapterItems(schedulesStopArea, displayLastMinutes)
            updateListItems(items)
            showSwitchMenuItem(true)
            binding.busTrainButtonGroup.visibility = View.GONE
        }
    }

    private fun isLineNotEmpty(schedulesStopArea: SchedulesStopArea?) =
        schedulesStopArea != null && !schedulesStopArea.getLines().isNullOrEmpty()

    /**
     * The line view shows the format switch; refreshMenu then makes the favorite menu follow the
     * toggle.
     */
    private fun updateLineItems(schedulesStopArea: SchedulesStopArea?) {
        showSwitchMenuItem(true)
        refreshMenu()

        val adapterItems = nextDepartureAdapterItemFactory.getAdapterLineItems(
            schedulesStopArea,
            displayLastMinutes
        )
        updateListItems(adapterItems)
    }

    /**
     * The departure view hides the format switch and lists departures instead of lines.
     */
    private fun updateDepartureItems(schedulesStopArea: SchedulesStopArea?) {
        showSwitchMenuItem(false)
        refreshMenu()

        val adapterItems = nextDepartureAdapterItemFactory.getAdapterDepartureItems(
            schedulesStopArea,
            displayLastMinutes
        )
        updateListItems(adapterItems)
    }

    private fun refreshMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Runs once (dataLoaded) for stop-area screens or screens without a line, when the stop area
     * is not mixed. It hides the full-timetable button, marks the line's favorite mode as STOPAREA
     * and reruns the favorite setup.
     */
    private fun updateFavoriteState(schedulesStopArea: SchedulesStopArea?) {
        if ((line == null || isStopArea) && !dataLoaded && !isBusAndTrain(schedulesStopArea)) {
            showAllScheduleButton(false)
            line?.favoriteModes = listOf(FavoriteType.STOPAREA.name)
            initFavoriteLines()
            initFavoriteSchedules()
            refreshMenu()
            updateFavorites()
            dataLoaded = true
        }
    }

    /**
     * True when the stop area has a non-empty departures list, or when the response type is
     * "TIMESBOARD"; a null stop area with another type gives false.
     */
    private fun setIsStopArea(schedulesStopArea: SchedulesStopArea?) {
        isStopArea =
            !(schedulesStopArea == null
                    || schedulesStopArea.getDepartures() == null
                    || schedulesStopArea.getDepartures().isEmpty())
                    || nextDeparturesLastResponse?.getNextDepartureType() == "TIMESBOARD"
    }

    /**
     * Formats a position for the service; LatLng(1.5, 2.25) gives "1.5,2.25", and null stays null.
     */
    private fun LatLng?.asLatLngAsString(): String? {
        return if(this == null) null else "$latitude,$longitude"
    }

    /**
     * Reads the departures aloud only when the preference is on and the screen is not a stop-area
     * screen. The refresh timer is stopped first so that no reload happens during speech;
     * onFinishedReading restarts it.
     */
    private fun readNextDeparturesFromSchedule(
        stopPointName: String?,
        schedulesStopArea: SchedulesStopArea?
    ) {
        if (shouldShowForDisabled && !isStopArea && schedulesStopArea != null) {
            stopRefreshSchedules()
            ttsHelper.readNextDeparture(schedulesStopArea, stopPointName.orEmpty())
        }
    }

    /**
     * Stops speech only if the readout is enabled and the fragment still has a context.
     */
    private fun stopReadNextDeparturesFromSchedule() {
        if (shouldShowForDisabled && context != null) {
            ttsHelper.shutUp()
        }
    }

    /**
     * Writes the new format into each time item already in the adapter and redraws, without
     * building the items again.
     */
    private fun updateDisplayLastMinutesOnItems() {
            if (adapter != null) {
                adapter?.items?.let {
                    it.forEach { item ->
                        if (item is NextDepartureBaseTimeAdapterItem){
                            item.displayLastMinutes = displayLastMinutes
                        }
                    }
                }
            }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stop-area screens without a line have no candidates to update; otherwise the candidates
     * follow the current stop point and direction.
     */
    private fun updateFavorites() {
        if (line == null && stopAreaId != null) {
            // is StopArea
            return
        }

        updateFavoriteSchedulesLayout(stopPoint, currentScheduleDirection)
    }

    /**
     * On line screens, only the items of this line are kept, compared by line id for each item
     * type; items of any other type are dropped. The error placeholder shows when nothing is left.
     */
    private fun updateListItems(items: List<NextDepartureAdapterInterface?>?) {
        if (line != null) {
            adapter?.let {
                val filteredItems = items?.filter {i ->
                    when (i) {
                        is NextDepartureDirectAdapterItem -> {
                            i.schedulesDirect.line.id == line?.id
                        }
                        is NextDepartureDirectionSectionAdapterItem -> {
                            i.line?.id == line?.id
                        }
                        is NextDepartureDirectionTimeAdapterItem -> {
                            i.line?.id == line?.id
                        }
                        is NextDepartureDisplayTimeAdapterItem -> {
                            i.nextDepartures.lineid == line?.id
                        }
                        is NextDepartureTimeboardsAdapterItem -> {
                            i.schedulesDirect.line.id == line?.id
                        }
                        else -> {
                            // Unknown item types never reach the list on line screens.
                            false
                        }
                    }
                    }

                adapter?.setItems(filteredItems)
            }
        } else
            adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
        showError(adapter?.items.isNullOrEmpty(), null, null)
    }

    /**
     * Redraws the map: clears the old markers, adds the stop points of the origin and destination
     * stop areas, and draws the walking path from walkFrom when the response has one. Without a
     * map view it shows an error snackbar instead.
     */
    private fun onPopulateMap(nextDeparturesStopArea: SchedulesStopArea?, path: NextDeparturesWalkToPath?) {
        // show stopPoint points, EACH MARKER WITH STOPPOINT
        if (stopsMapFragment.mapView != null) {
            mapStopPointsOverlay.clear()
            stopsMapFragment.mapView?.clear()
            if (nextDeparturesStopArea != null) {
                populateStopAreaOverlay(nextDeparturesStopArea.getStopArea())
                populateStopAreaOverlay(nextDeparturesStopArea.getToStopArea())
            }

            val points = ParcelableArrayListLatLng()
            // The path is drawn only when there is both a path and a walkFrom; otherwise an empty
            // point list is passed on.
            if (path != null && walkFrom != null) {
                stopsMapFragment.mapView?.addMarker(
                    MarkerOptions()
                        .position(LatLng(walkFrom!!.latitude, walkFrom!!.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_around_me_pin))
                )
                points.addAll(MapTools.decode(path.shape))
                val walkPolylinePoints: MutableList<ParcelableArrayListLatLng> = ArrayList()
                walkPolylinePoints.add(points)
                context?.let {
                    PolylineTools.drawWalkPolyline(stopsMapFragment.mapView, walkPolylinePoints, it)
                }
            }
            // Draw lines
            stopsMapFragment.setStopOverlayAndPath(mapStopPointsOverlay, points)
        } else {
            if (view != null) {
                Tools.showErrorSnack(
                    requireActivity().findViewById(android.R.id.content),
                    getString(R.string.error_map),
                    Snackbar.LENGTH_SHORT
                )
            }
        }
        // The map path also marks the data as loaded, whichever branch ran.
        isLoaded = true
    }

    /**
     * Adds markers for a stop area. A stop area without stop points gets one marker with the line
     * mode's icon; otherwise each stop point gets its own mode icon, with the line mode as
     * fallback, and the selected stop point is recorded.
     */
    private fun populateStopAreaOverlay(stopArea: StopArea?) {
        if (stopArea == null) {
            return
        }
        // Null when there is no line or its mode is not recognized.
        val modeMain = Modes.fromEnumNullable(line?.getMode())

        if (stopArea.getStoppoints().isNullOrEmpty()) {
            // Without stop points, mark the stop area with the icon of the line mode.
            context?.run {
                val iconDrawable = modeMain.getDrawableMap(this)
                if (iconDrawable != null && context != null) {
                    mapStopPointsOverlay.addItem(
                        StopPoint(stopArea),
                        iconDrawable.toBitmap()
                    )
                }
            }
        } else {
            // For each stop point of the stop area, use the icon of its own mode if it has one
            for (sp in stopArea.getStoppoints()) {
                val mode = if (!sp.modes.isNullOrEmpty()) {
                    sp.modes.first()
                } else if (modeMain != null) {
                    // Use main mode on fallback
                    modeMain
                } else {
                    // A stop point with no modes and no main mode ends the whole method, so the
                    // stop points after it get no markers.
                    return
                }

                if (context != null) {
                    val drawableMap = context?.let {
                        mode.getDrawableMap(
                            it
                        )
                    }
                    val icon = drawableMap?.toBitmap()
                    // The selected marker index is the one just added; for example, after the
                    // third addition allData.size is 3, so the index is 2.
                    if (line != null && icon != null) {
                        val isDirectionStopPoint =
                            stopPoint != null && stopPoint!!.getId() == sp.id && line!!.isDirectionStopPoint()
                        mapStopPointsOverlay.addItem(StopPoint(sp), icon)
                        if (isDirectionStopPoint) {
                            mapStopPointsOverlay.indexMarkerSelected = mapStopPointsOverlay.allData.size - 1
                        }
                    } else if (stopPoint != null && icon != null) {
                        val isSelectedStopPoint = sp.id == stopPoint!!.getId()
                        mapStopPointsOverlay.addItem(StopPoint(sp), icon)
                        if (isSelectedStopPoint) {
                            mapStopPointsOverlay.indexMarkerSelected = mapStopPointsOverlay.allData.size - 1
                        }
                    } else if (stopAreaId != null && !TextUtils.isEmpty(stopAreaId) && icon != null) {
                        // On stop-area-only screens, a stop point is selected only when its id
                        // equals the stop area id and its mode is BUS.
                        val isSelectedStopPoint = sp.id == stopAreaId &&  mode == Modes.BUS
                        mapStopPointsOverlay.addItem(StopPoint(sp), icon)
                        if (isSelectedStopPoint) {
                            mapStopPointsOverlay.indexMarkerSelected = mapStopPointsOverlay.allData.size - 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Hiding the spinner also ends a pull-to-refresh gesture; the list container and the spinner
     * are always in opposite states.
     */
    private fun showLoading(showLoading: Boolean) {
        if (!showLoading) {
            binding.refreshLayout.isRefreshing = false
        }
        binding.loadingSpinner.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.listContainer.visibility = if (showLoading) View.GONE else View.VISIBLE
    }

    /**
     * Only "NO_REALTIME_AVAILABLE" is acted on, and only on the first load: it opens the full
     * timetable. Other codes, empty codes or a detached fragment are ignored.
     */
    private fun handleError(error: String?) {
        val context = this.context
        if (TextUtils.isEmpty(error) || isDetached || context == null) {
            return
        }
        when (error) {
            "NO_REALTIME_AVAILABLE" -> {
                if (isFirstLaunch) {
                    isFirstLaunch = false
                    displayAllSchedules()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Toggles between the list and the error placeholder. The refresh button shows only together
     * with an image, and an empty message falls back to the default error text.
     */
    private fun showError(showError: Boolean, error: String?, image: Drawable?) {
        if (showError) {
            if (image != null) {
                binding.errorImage.setImageDrawable(image)
                binding.errorImage.visibility = View.VISIBLE
                binding.refreshButton.visibility = View.VISIBLE
            } else {
                binding.errorImage.visibility = View.INVISIBLE
                binding.refreshButton.visibility = View.GONE
            }
            binding.placeholderErrorText.text = if (error.isNullOrEmpty()) getString(R.string.next_departures_error_text) else error
            binding.placeholderErrorText.visibility = View.VISIBLE
            binding.resultsList.visibility = View.GONE
        } else {
            binding.placeholderErrorText.visibility = View.GONE
            binding.errorImage.visibility = View.GONE
            binding.refreshButton.visibility = View.GONE
            binding.resultsList.visibility = View.VISIBLE
        }
    }

    private fun showAllScheduleButton(show: Boolean) {
        binding.allSchedulesButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Decides if the format switch is shown. STIF networks and TIMESBOARD responses force it off,
     * and a checked bus toggle then forces it on again, overriding both. The result is stored for
     * onPrepareOptionsMenu.
     */
    private fun showSwitchMenuItem(showSwitchMenuItem: Boolean) {
        var showSwitchMenuItem = showSwitchMenuItem
        if (NetworkIds.isStif()) {
            showSwitchMenuItem = false
        }
        if (nextDeparturesLastResponse?.getNextDepartureType() == "TIMESBOARD") {
            showSwitchMenuItem = false
        }
        if (binding.busTrainButtonGroup.visibility == View.VISIBLE
            && binding.busTrainButtonGroup.checkedButtonId == R.id.busToggle
        ) {
            showSwitchMenuItem = true
        }

        displaySwitchMenuItem = showSwitchMenuItem
        if (this::switchMenuItem.isInitialized) {
            switchMenuItem.isVisible = showSwitchMenuItem
        }
    }

    /**
     * Opens the full journey timetable; it needs a line and an attached fragment, and does nothing
     * unless the host is MainCalbeRio.
     */
    private fun displayAllSchedules() {
        if (line == null || isDetached) {
            return
        }
        (activity as? MainCalbeRio)?.let {
            // Direction-stop-point lines open the timetable on the direction list; the others open
            // it from the origin and destination stop areas.
            if (line?.isDirectionStopPoint() == true && stopPoint != null && scheduleDirectionList != null) {
                JourneyTimeTableNavigationHelper.launchFragment(it, line!!, stopPoint!!, scheduleDirectionList!!, scheduleDirectionList!!.indexOf(currentScheduleDirection))
            } else {
                JourneyTimeTableNavigationHelper.launchFragment(
                    it,
                    line,
                    this.stopAreaId,
                    this.stopAreaLat,
                    this.stopAreaLon,
                    this.toStopAreaId,
                    this.stopAreaName,
                    this.toStopAreaName)
            }
        }
    }

    /*************** MENU  */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu and connects its action views to the current favorite and
        // line-disruption state. displayFavoritesMenu also hands the favorites layout to the
        // LiveData chain.
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.next_departure_format_switch_menu, menu)
        switchMenuItem = menu.findItem(R.id.switchFormat)

        val favoriteMenuItem = menu.findItem(R.id.favorite)
        displayFavoritesMenu(favoriteMenuItem)

        lineDisruptionMenuItem = menu.findItem(R.id.favorite_line_disruption)
        lineDisruptionMenuItem?.run {
            // The disruption item needs favorite lines to be enabled and a line screen that is not
            // a stop area.
            isVisible = FavoritesManager.isFavoriteLinesEnabled() && line != null && !isStopArea
        }
        favoriteLineDisruptionLayout = lineDisruptionMenuItem?.actionView as? FavoriteLineDisruptionLayout
        favoriteLineDisruptionLayout?.run {
            setListener(favoriteLineDisruptionViewModel, favoriteLineDisruptionViewModel.sdkTagManager)
            build(line, isFavorite, favoriteId)
        }
        // The disruption item stays in the toolbar unless crowd-sourcing takes the space, in which
        // case it moves to the overflow menu.
        lineDisruptionMenuItem?.setShowAsAction(if (!hasCrowdSourcing()) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER)
        lineDisruptionMenuItem?.run {
            if (!this.isActionViewExpanded && lineDisruptionMenuItem != null && lineDisruptionMenuItem!!.isVisible) {
                lineDisruptionMenuItem?.setTitle(
                    (
                        if (isFavorite) R.string.menu_remove_favorite_traffic_info
                        else R.string.menu_add_favorite_traffic_info
                        )
                )
            }
        }
    }

    /**
     * Favorites are offered only on line screens that are not stop areas.
     */
    private fun enableFavorite(): Boolean {
        return !isStopArea && line != null
    }

    /**
     * Hides the favorite item while the bus toggle is checked. When the item is visible, its
     * action view is sent to _favoriteNextDeparturesLayout, which starts the candidate query.
     */
    private fun displayFavoritesMenu(menuFavorite: MenuItem) {
        if (binding.busTrainButtonGroup.visibility == View.VISIBLE && binding.busTrainButtonGroup.checkedButtonId == R.id.busToggle) {
            menuFavorite.isVisible = false
        } else {
            menuFavorite.isVisible = enableFavorite()
        }

        if (menuFavorite.isVisible) {
            _favoriteNextDeparturesLayout.value = (menuFavorite.actionView as FavoriteNextDeparturesLayout)
        }
    }

    /**
     * Crowd-sourcing applies only to bus lines when the stop feature is enabled.
     */
    private fun hasCrowdSourcing(): Boolean = Parameters.hasCrowdsourcingStopFeature() && Modes.BUS.mode == line?.getMode()

    /**
     * Runs after each invalidateOptionsMenu: it applies the stored switch visibility, resets the
     * format switch to the current format, and rebuilds the disruption view.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        showSwitchMenuItem(displaySwitchMenuItem)

        // refresh the format switch with the current display mode
        if (this::switchMenuItem.isInitialized) {
            val switchFormatLayout = switchMenuItem.actionView as? NextDepartureFormatLayout
            switchFormatLayout?.initView(this@NextDeparturesFragment, displayLastMinutes)
        }

        favoriteLineDisruptionLayout?.run {
            build(line, isFavorite, favoriteId)
        }

        // Uses the same condition as hasCrowdSourcing, without the tutorial check.
        val menuCrowdSourcing = menu.findItem(R.id.crowdsource_item)
        if (menuCrowdSourcing != null) {
            menuCrowdSourcing.isVisible =
                Parameters.hasCrowdsourcingStopFeature() && Modes.BUS.mode == line?.getMode()
        }
    }

    /**
     * Only sends a services tag for line screens; no menu entries are added here.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (line != null) {
            // Send Xiti
            sdkTagManager.track(XitiEvents.SERVICES.value) {
                addExtraParam(XitiKeys.CHAPITRE1, XitiChapters.TRANSPORT.value)
                addExtraParam(XitiKeys.CHAPITRE2, sdkTagManager.getMode(line?.mode))
                addExtraParam(
                    XitiKeys.CHAPITRE3, if (sdkTagManager.getMainLine(line?.getId()) != null)
                        sdkTagManager.getMainLine(line?.getId()) else XitiValues.NOT_AVAILABLE
                )
                addExtraParam(
                    XitiKeys.PAGE_NAME,
                    sdkTagManager.buildXitiPageNameFromScreen(XitiValues.FP1, line?.mode)
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().popBack()
            return true
        } else if (item.itemId == R.id.favorite) {
            // The favorite item is handled by its action view, so a tap here only consumes the
            // event.
            return true
        } else if (item.itemId == R.id.favorite_line_disruption) {
            // Toggles the favorite when the action view is not expanded; the toggle's outcome
            // comes back through the view model observers in initFavoriteLines.
            if (!item.isActionViewExpanded) {
                favoriteLineDisruptionLayout = (item.actionView as? FavoriteLineDisruptionLayout)?.apply {
                    toggleFavorite()
                }
            }
            return true
        } else if (item.itemId == R.id.crowdsource_item && activity != null) {
            // Tag data for the crowd-sourcing screen; the chapter 2 and 3 entries are added only
            // when there is a line.
            val xitiData = Bundle()
            xitiData.putString("intent_key_chapter_1", XitiChapters.SCHEDULES.value)
            if (line != null) {
                xitiData.putString("intent_key_chapter_2", sdkTagManager.getMode(line?.mode))
                xitiData.putString("intent_key_chapter_3", sdkTagManager.getMainLine(line?.getId()))
            }
            CrowdSourcingActivity.launchActivity(requireActivity(), line, stopPoint, xitiData)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /***************** LISTENERS  */
    override fun onChangeFormatClicked(displayInMinutes: Boolean) {
        // Acts only on a real change, so tapping the current format does nothing.
        if (displayLastMinutes != displayInMinutes) {
            displayLastMinutes = displayInMinutes
            updateDisplayLastMinutesOnItems()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the journey timetable (JOURNEY_TIMETABLE_REQUEST_CODE) refreshes the
        // favorite candidates, but only after a response has been loaded.
        if (requestCode == JOURNEY_TIMETABLE_REQUEST_CODE && nextDeparturesLastResponse != null) {
            updateFavoriteSchedulesLayout(stopPoint, currentScheduleDirection)
        }
    }

    /**
     * Draws the map from the cached response once the map is ready, for the case where data
     * arrived first.
     */
    override fun onMapCreated(mapKit: MapKit) {
        if (nextDeparturesLastResponse != null && nextDeparturesLastResponse!!.getStopAreas() != null && !nextDeparturesLastResponse!!.getStopAreas().isEmpty()) {
            onPopulateMap(nextDeparturesLastResponse!!.getStopAreas()[0], nextDeparturesLastResponse!!.getPath())
        }
    }

    /**
     * For direction-stop-point lines, it fills the header when the stop point, direction and a
     * real direction list are known. A list whose first entry shows "--" counts as not loaded.
     * Otherwise it fetches the directions, which come back through the stopPointDirections
     * observer.
     */
    private fun manageDirectionIfNeeded() {
        if(line != null) {
            if (line!!.isDirectionStopPoint()) {
                if (stopPoint != null && currentScheduleDirection != null && scheduleDirectionList?.firstOrNull()?.display != "--") {
                    binding.layoutStopPointDirection.updateHeaderDirection(
                        stopPoint,
                        currentScheduleDirection,
                        scheduleDirectionList
                    )
                } else if (stopPoint != null) {
                    line?.getId()?.let { lineId ->
                        sharedScheduleViewModel.getStopPointDirections(lineId, true)
                    }
                }
            }
        }
    }

    /**
     * Delegates the swap of direction to the header, which reports the result through
     * onDirectionChange.
     */
    private fun changeDirection() {
        binding.layoutStopPointDirection.changeDirection(stopPoint, scheduleDirectionList, currentScheduleDirection)
    }

    /**
     * Stores the new stop point and direction, updates the header, menu and favorites, then
     * reloads with the spinner shown.
     */
    override fun onDirectionChange(stopPoint: StopPoint, currentScheduleDirection: ScheduleDirection) {
        // save data;
        this.stopPoint = stopPoint
        this.currentScheduleDirection = currentScheduleDirection
        manageDirectionIfNeeded()

        // update ui
        refreshMenu()
        updateFavoriteSchedulesLayout(stopPoint, currentScheduleDirection)

        showLoading(true)
        loadSchedulesFromAPI()
    }

    /**
     * Asks for new favorite candidates for the current line, stop point and direction; screens
     * without a line are skipped.
     */
    private fun updateFavoriteSchedulesLayout(
        stopPoint: StopPoint?,
        currentScheduleDirection: ScheduleDirection?
    ) {
        if (line != null)
            favoriteSchedulesViewModel
                .updateFavoriteSchedulesCandidates(
                    line!!,
                    stopPoint,
                    currentScheduleDirection
                )
    }

    /**
     * A null stop point only stops the spinner. Otherwise the retrieved stop point and directions
     * become current, and the schedules are reloaded.
     */
    override fun onStopPointRetrieved(stopPoint: StopPoint?, scheduleDirectionList: List<ScheduleDirection>?, scheduleDirection: ScheduleDirection) {
        if (stopPoint == null) {
            showLoading(false)
            return
        }
        this.stopPoint = stopPoint
        this.scheduleDirectionList = scheduleDirectionList
        currentScheduleDirection = scheduleDirection
        updateFavorites()
        refreshMenu()
        showLoading(true)
        loadSchedulesFromAPI()
    }

    /**
     * A candidate without a favorite id is added, and one with an id is deleted. Each result is
     * observed with the fragment as owner; on success a toast shows and, for line screens, a tag
     * is sent.
     */
    override fun onFavoriteScheduleSelected(favoriteSchedule: IFavoriteSchedule<*>) {
        if (TextUtils.isEmpty(favoriteSchedule.getFavoriteId())) {
            favoriteSchedulesViewModel.addFavoriteSchedule(favoriteSchedule).observe(this, Observer {
                if (it?.status == Status.SUCCESS) {
                    Tools.toastShort(context, getString(R.string.favorite_added))
                    line?.let { currentLine ->
                        tagFavorite(line = currentLine, stopAreaName = stopAreaName, state = true)
                    }
                }
            })
        } else {
            favoriteSchedulesViewModel.deleteFavoriteSchedule(favoriteSchedule.getFavoriteId()).observe(this, Observer {
                if (it?.status == Status.SUCCESS) {
                    Tools.toastShort(context, getString(R.string.favorite_deleted))
                    line?.let { currentLine ->
                        tagFavorite(line = currentLine, stopAreaName = stopAreaName, state = false)
                    }
                }
            })
        }
    }

    /**
     * Sends a favorite add or remove tag with the line's mode, main line and the stop area name.
     */
    private fun tagFavorite(line: Line, stopAreaName: String?, state: Boolean) {
        sdkTagManager.track {
            addExtraParam(XitiKeys.CHAPITRE1, XitiChapters.TRANSPORT.value)
            addExtraParam(XitiKeys.CHAPITRE2, sdkTagManager.getMode(line.getMode()))
            addExtraParam(
                XitiKeys.CHAPITRE3, if (sdkTagManager.getMainLine(line.getId()) != null)
                    sdkTagManager.getMainLine(line.getId()) else XitiValues.NOT_AVAILABLE
            )
            addExtraParam(XitiKeys.CHAPITRE4, stopAreaName)
            addExtraParam(
                XitiKeys.PAGE_NAME,
                sdkTagManager.buildXitiPageNameFromScreen(XitiValues.FP1, line.mode)
            )
            addExtraParam(
                XitiKeys.LEVEL2,
                if (state) XitiLevels.ADD_FAVORITE else XitiLevels.REMOVE_FAVORITE
            )
        }
    }

    /**
     * The dialog is created lazily on the first show and reused afterwards; hiding it before it
     * exists does nothing.
     */
    private fun toggleTransparentProgress(show: Boolean) {
        if (show) {
            if (transparentProgressDialog == null) {
                transparentProgressDialog = Tools.createTransparentProgressDialog(activity)
            }
            transparentProgressDialog?.show()
        } else {
            transparentProgressDialog?.dismiss()
        }
    }

    /**
     * Called when speech ends: restarts the 30-second refresh that readNextDeparturesFromSchedule
     * stopped.
     */
    override fun onFinishedReading() {
            stopRefreshSchedules()
            startRefreshData()
    }

    companion object {
        const val INTENT_KEY_SA_ID = "intent_key_sa_id"
        const val INTENT_KEY_SA_NAME = "intent_key_sa_name"
        const val INTENT_KEY_SA_LAT = "intent_key_sa_lat"
        const val INTENT_KEY_SA_LON = "intent_key_sa_lon"
        private const val INTENT_KEY_TO_SA_ID = "intent_key_to_sa_id"
        private const val INTENT_KEY_TO_SA_NAME = "intent_key_to_sa_name"
        const val INTENT_KEY_FROM_QR_CODE = "intent_key_from_qrcode"
        private const val INTENT_KEY_DIRECTION = "intent_key_direction"
        private const val INTENT_KEY_WALK_FROM = "intent_key_walk_from"
        private const val INTENT_KEY_WALK_TO = "intent_key_walk_to"
        /**
         * Request code that onActivityResult compares against when returning from the journey
         * timetable.
         */
        const val JOURNEY_TIMETABLE_REQUEST_CODE = 12
        private const val SAVE_INSTANCE_LINE = "save-instance-line"
        /**
         * Milliseconds in one minute; the refresh period is half of it, and "go now" subtracts
         * MINUTES_TO_REMOVE of it.
         */
        private const val ONE_MINUTE = 60000L
        private const val MINUTES_TO_REMOVE: Long = 10

        /**
         * Without arguments, the screen depends only on SharedSchedulesViewModel for its line and
         * stop point.
         */
        fun newInstance(): Fragment {
            return NextDeparturesFragment()
        }

        /**
         * Stop area screen with an optional destination stop area and walking endpoints.
         */
        fun newInstance(
            stopAreaId: String?,
            stopAreaName: String?,
            stopAreaLat: Double?,
            stopAreaLon: Double?,
            toStopAreaId: String?,
            toStopAreaName: String?,
            walkFrom: LatLng?,
            walkTo: LatLng?
        ): Fragment {
            val arguments: Bundle = bundleOf(
                INTENT_KEY_SA_ID to stopAreaId,
                INTENT_KEY_SA_NAME to stopAreaName,
                INTENT_KEY_TO_SA_ID to toStopAreaId,
                INTENT_KEY_TO_SA_NAME to toStopAreaName,
                INTENT_KEY_WALK_FROM to walkFrom,
                INTENT_KEY_WALK_TO to walkTo
            )
            // Coordinates are stored only when present; missing ones read back as 0.0 in
            // initFragmentsData.
            if (stopAreaLat != null) arguments.putDouble(INTENT_KEY_SA_LAT, stopAreaLat)
            if (stopAreaLon != null) arguments.putDouble(INTENT_KEY_SA_LON, stopAreaLon)
            val fragment = newInstance()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Stop area screen without a destination or walking path.
         */
        fun newInstance(
            stopAreaId: String?,
            stopAreaName: String?,
            stopAreaLat: Double?,
            stopAreaLon: Double?
        ): Fragment {
            val arguments: Bundle = bundleOf(
                INTENT_KEY_SA_ID to stopAreaId,
                INTENT_KEY_SA_NAME to stopAreaName
            )

            if (stopAreaLat != null) arguments.putDouble(INTENT_KEY_SA_LAT, stopAreaLat)
            if (stopAreaLon != null) arguments.putDouble(INTENT_KEY_SA_LON, stopAreaLon)
            val fragment = newInstance()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Used with the line and stop point of the shared view model; the direction here is used
         * only when the view model has none.
         */
        fun newInstance(
            direction: String?, walkFrom: LatLng?, walkTo: LatLng?
        ): Fragment {
            val arguments: Bundle = bundleOf(
                INTENT_KEY_DIRECTION to direction,
                INTENT_KEY_WALK_FROM to walkFrom,
                INTENT_KEY_WALK_TO to walkTo
            )
            val fragment = newInstance()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Stop area screen opened from a QR code; item clicks and the full-timetable button are
         * then disabled.
         */
        fun newInstance(stopAreaId: String?, fromQrCode: Boolean): Fragment {
            val arguments: Bundle = bundleOf(
                INTENT_KEY_SA_ID to stopAreaId,
                INTENT_KEY_FROM_QR_CODE to fromQrCode
            )
            val fragment = newInstance()
            fragment.arguments = arguments
            return fragment
        }
    }
}
