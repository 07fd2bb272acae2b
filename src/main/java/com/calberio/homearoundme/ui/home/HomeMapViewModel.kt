/*
 * Drives the home map screen: it owns the camera listeners, loads map data when the camera settles
 * far enough from the last request, enlarges the marker of a clicked item, draws zone shapes and
 * posts one-shot LiveData events for the UI. Most state lives in two delegates: mapDelegate holds
 * the map, camera helpers and drawn shapes, and aroundMeMapDelegate holds the items, markers,
 * category and zoom thresholds. The init block waits for the map and loads the first data, and
 * onMapReady must run for the camera and click listeners to be installed. Camera moves then flow
 * through onCameraMoveStarted, onCameraMove and onCameraIdle, which share mapMovedByApi,
 * lastMapPosition, lastMapPositionRequested and the debounce job.
 */
package com.calberio.homearoundme.ui.home

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.core.data.network.shouldDisplayCompass
import com.calberio.core.util.generics.sendWhenChanged
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ConstructionArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.aroundme.map.BikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.offsetLongitude
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import com.calberio.log.Timber
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.tools.MapTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import java.util.ConcurrentModificationException

/**
 * Implements both delegate interfaces by forwarding to the injected delegates, and also overrides
 * each member explicitly at the end so every read and write hits the delegate instance. Touch the
 * map or markers only on the main thread: the listeners set LiveData values directly, and the
 * coroutine code switches to the main dispatcher before moving the camera.
 */
class HomeMapViewModel(
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient,
    private val context: Context,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val apiAvailability: ApiAvailability,
    private val mapDelegate: MapKitViewModelDelegate,
    private val tagManager: SDKTagManager,
    private val aroundMeMapDelegate: IAroundMeMapDelegate,
    private val drawZoneShape: DrawZoneShapeUseCase,
) : ViewModel(), OnMapReadyCallback, IMapKitViewModelDelegate by mapDelegate, IAroundMeMapDelegate by aroundMeMapDelegate {

    /**
     * Zoom seen at the previous camera-move event. It starts at 0, init sets it from the
     * around_me_map_zoom_level resource, and setMapPadding reuses it as the zoom when
     * re-centering.
     */
    private var currentZoomLevel = 0f

    /**
     * Starts true, becomes false when the user drags the map, and true again once
     * animateToUserPosition has centered the camera.
     */
    var mapCenteredOnUserPosition: Boolean = true
        private set
    /**
     * Last zoom-out state sent on isZoomingOutEvent, kept so the event only fires when the state
     * flips.
     */
    private var hasZoomedOut: Boolean = false

    /**
     * Last known position of the map camera, used to re-center the map
     * and sent as the stable position once the camera has settled.
     */
    var lastMapPosition: LatLng? = null

    /**
     * Position where data was last requested. A new request is made once the
     * camera has moved far enough from it.
     */
    private var lastMapPositionRequested: LatLng? = null

    /**
     * Pending delayed data request. Every camera move and idle cancels it, so a request only goes
     * out after the camera has stayed still for MAP_IDLE_DELAY.
     */
    private var mapIdleDebounceDelay: Job? = null

    // Position of the item the camera was moved to after a click on it
    private var mapIdleForMarkerPosition: LatLng? = null

    /**
     * Listener tracking what started a camera move. It's applied in [setOptions]
     * when the map is ready.
     */
    // Reason 1 is a user gesture, the other reasons are moves triggered by code
    private val onCameraMoveStarted = object : MapKit.OnCameraMoveStartedListener {

        override fun onCameraMoveStarted(reason: Int) {
            when (reason) {
                1 -> {
                    // Posting false on mapStateChanged tells the UI the map is no longer centered
                    // by the app; animateToUserPosition posts true after centering.
                    _mapStateChanged.value = Event(false)
                    mapMovedByApi = false
                }

                // Reasons other than 1, 2 and 3 leave mapMovedByApi unchanged.
                2 -> {
                    mapMovedByApi = true
                }

                3 -> {
                    mapMovedByApi = true
                }
            }
        }
    }

    /**
     * Called when the camera stops moving: refreshes the markers and the zoom
     * warning, and requests new data once the camera has moved far enough.
     */
    private val onCameraIdle = object : MapKit.OnCameraIdleListener {

        override fun onCameraIdle() {
            /**
             * We get the zoom level available from the camera position.
             */
            val map = mapDelegate.map!!
            val zoomLevel = map.cameraPosition.zoom
            updateDebugZoom(map)
            try {
                /**
                 * In any case we display markers with the client side handling.
                 */
                displayMarkers()
            } catch (exception: Exception) {
                Timber.w(exception)
            }

            val newCameraPosition = map.cameraPosition.target

            // Cancelled even when this idle starts no new request, so a request scheduled by an
            // earlier idle never outlives a later stop of the camera.
            mapIdleDebounceDelay?.cancel()

            updateWarningWithZoomLevel()

            /**
             * After a click on an item, the camera moved to that item: we keep its
             * position and don't request the data again. Otherwise, the data is
             * requested once the camera moved far enough with a sufficient zoom level.
             */
            if (mapIdleForMarkerPosition != null) {
                lastMapPosition = mapIdleForMarkerPosition
                mapIdleForMarkerPosition = null
            } else if (lastMapPositionRequested != null && newCameraPosition != null) {
                lastMapPosition = newCameraPosition
                // With MAP_METER_DISTANCE_TO_REQUEST_SERVER at 10, a camera that settles 8 m from
                // the last requested point requests nothing; at 12 m it requests, but only if
                // zoomLevel is at least zoomLevelToRequestServerOnMove.
                val distance = SphericalUtil.computeDistanceBetween(lastMapPositionRequested!!, newCameraPosition)
                if (distance >= MAP_METER_DISTANCE_TO_REQUEST_SERVER && zoomLevel >= zoomLevelToRequestServerOnMove) {
                    // Updated before the delay, so the next idle measures its distance from this
                    // point even if this job gets cancelled before it fetches.
                    lastMapPositionRequested = newCameraPosition
                    mapIdleDebounceDelay = viewModelScope.async {
                        delay(MAP_IDLE_DELAY)
                        if (isActive) {
                            // postValue is used because this runs in a coroutine; the bounds
                            // passed below are read after the delay, from the camera at that
                            // moment.
                            _mapPositionStableEvent.postValue(Event(lastMapPosition!!))
                            getDataFromBounds(
                                viewModelScope,
                                map.projection.visibleRegion.latLngBounds,
                                ProximityContext.PROXIMITY_HOME
                            )
                        }
                    }
                }
            }
        }
    }

    private val onCameraMove = object : MapKit.OnCameraMoveListener {
        override fun onCameraMove() {
            val map = mapDelegate.map!!
            val zoomLevel = map.cameraPosition.zoom

            // Any movement drops the pending request, which is what turns the idle request into a
            // 500 ms debounce.
            mapIdleDebounceDelay?.cancel()

            // Camera moves started by code leave lastMapPosition, the marker position and the
            // centered flag as they were.
            if (!mapMovedByApi) {
                /**
                 * The user moved the camera: we notify the change and keep
                 * the current camera position.
                 */
                _mapPositionChanged.value = Event(Unit)

                lastMapPosition = map.cameraPosition.target
                // if the user drag the map after clicking on a marker, we reset the mapIdleForMarker
                mapIdleForMarkerPosition = null

                // If the user drag the map, we can suppose the user doesn't have center the map
                mapCenteredOnUserPosition = false
            }
            // Compares with the zoom of the previous move event: going from 15.0 to 14.6 sends
            // true; a later event still at 14.6 gives false, which flips the state and sends
            // false.
            sendWhenChanged(
                zoomLevel < currentZoomLevel,
                hasZoomedOut
            ) { zoomedOut ->
                hasZoomedOut = zoomedOut
                _isZoomingOutEvent.value = Event(zoomedOut)
            }
            // Sends true or false when the zoom crosses zoomLevelToRequestServerOnMove in either
            // direction, with hasZoomedInEnoughToRequest as the last sent value.
            sendWhenChanged(
                zoomLevel >= zoomLevelToRequestServerOnMove,
                hasZoomedInEnoughToRequest
            ) { zoomedInEnough ->
                hasZoomedInEnoughToRequest = zoomedInEnough
                _isZoomedInEnoughToRequestEvent.value = Event(zoomedInEnough)
            }
            // Must come after both comparisons above, which need the previous zoom.
            currentZoomLevel = zoomLevel
            try {
                // Only a ConcurrentModificationException is caught here; any other exception from
                // the marker update propagates out of the listener.
                displayMarkersOnMove()
            } catch (ex: ConcurrentModificationException) {
                Timber.d(ex)
            }
        }
    }

    /**
     * Posted by the map click listener in setOptions with the clicked coordinates.
     */
    private val _mapClicked = MutableLiveData<Event<LatLng>>()
    val mapClicked: LiveData<Event<LatLng>> get() = _mapClicked

    /**
     * Only items whose marker type is FULL reach this event; clicks on other markers are
     * swallowed.
     */
    private val _markerClicked = MutableLiveData<Event<MapItem>>()
    val markerClicked: LiveData<Event<MapItem>> get() = _markerClicked

    private val _mapStateChanged = MutableLiveData<Event<Boolean>>()
    val mapStateChanged: LiveData<Event<Boolean>> get() = _mapStateChanged

    private val _isZoomingOutEvent = MutableLiveData<Event<Boolean>>()
    val isZoomingOutEvent: LiveData<Event<Boolean>> get() = _isZoomingOutEvent

    private val _isZoomedInEnoughToRequestEvent = MutableLiveData<Event<Boolean>>()
    val isZoomedInEnoughToRequestEvent: LiveData<Event<Boolean>> get() = _isZoomedInEnoughToRequestEvent

    /**
     * Last value sent on showZoomWarningEvent; updateWarningWithZoomLevel only posts when the
     * computed value differs from it.
     */
    private var hasWarningShowed: Boolean = false
    private val _showZoomWarningEvent = MutableLiveData<Event<Boolean>>()
    val showZoomWarningEvent: LiveData<Event<Boolean>> get() = _showZoomWarningEvent

    private val _mapPositionChanged = MutableLiveData<Event<Unit>>()
    val mapPositionChanged: LiveData<Event<Unit>> get() = _mapPositionChanged

    private val _mapPositionStableEvent = MutableLiveData<Event<LatLng>>()
    val mapPositionStableEvent: LiveData<Event<LatLng>>
        get() = _mapPositionStableEvent

    private val _mapZoomLevelEvent = MutableLiveData<Event<Float>>()
    val mapZoomLevelEvent: LiveData<Event<Float>> get() = _mapZoomLevelEvent

    /**
     * Starts true, and onCameraMove updates it each time the zoom crosses
     * zoomLevelToRequestServerOnMove.
     */
    var hasZoomedInEnoughToRequest: Boolean = true
        private set

    /**
     * Loads the last position in bounds (or the network position) and, once the
     * map is ready, moves the camera there and initialises the map data.
     */
    init {
        // Without the platform services nothing is loaded here and lastMapPositionRequested stays
        // null, so camera idles never request data.
        if (hasPlayService()) {
            viewModelScope.launch {
                currentZoomLevel = ResourcesCompat.getFloat(
                    context.resources, R.dimen.around_me_map_zoom_level
                )

                val lastLocation = locationClient.getLastPositionInBoundsOrNetworkPosition()
                lastMapPosition = lastLocation
                // Both positions start at the same point, so the first idle request needs the
                // camera to move at least 10 m from the initial location.
                lastMapPositionRequested = lastLocation

                // The camera move and data loading run inside whenMapIsReady with the map it
                // passes, after initMap has set up the around-me delegate.
                whenMapIsReady { map ->
                    aroundMeMapDelegate.initMap(mapDelegate)

                    moveMapTo(
                        map, lastLocation, currentZoomLevel
                    )

                    // initMapData reads the visible region after this 150 ms pause that follows
                    // the camera move.
                    delay(150)

                    aroundMeMapDelegate.initMapData(
                        viewModelScope, mapDelegate, map.projection.visibleRegion.latLngBounds
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // Clears the map reference and the delegates' collections; the markers and shapes
        // themselves are not removed from the map here.
        map = null
        markers.clear()
        markerOptions.clear()
        polyline.clear()
        circles.clear()
        polygons.clear()

        super.onCleared()
    }

    override fun onMapReady(map: MapKit) {
        // The delegate gets the map before setOptions runs, because updateZoomGestures inside
        // setOptions reads the map through mapDelegate.
        mapDelegate.onMapReady(map)

        map.setOptions()
    }

    fun resume() {
        // Redraws the markers in a coroutine on viewModelScope; any failure is logged as a warning
        // and does not reach the caller.
        viewModelScope.launch {
            try {
                aroundMeMapDelegate.displayMarkers()
            } catch (exception: Exception) {
                Timber.w(exception)
            }
        }
    }

    // Applies the map padding and, if asked, moves the camera back to the last map position
    fun setMapPadding(shouldMoveCamera: Boolean, left: Int, top: Int, right: Int, bot: Int) {
        // Does nothing while no map is set; otherwise the camera jumps without animation to
        // lastMapPosition at currentZoomLevel, and skips that move if lastMapPosition is null.
        map?.let { map ->
            setMapPadding(map, left, top, right, bot)
            if (shouldMoveCamera) {
                lastMapPosition?.let { moveMapTo(map, it, currentZoomLevel) }
            }
        }
    }

    /**
     * Centers the map over the user position using his last position location
     * available with a zoom level fixed to 17. The map is then flagged as
     * centered on the user through the [mapStateChanged] event, and the
     * action is tracked.
     */
    fun animateToUserPosition(): Job {
        return viewModelScope.launch {
            // The location lookup runs in the launched coroutine; the camera animation and the
            // LiveData value are then set on the main dispatcher.
            val fastLocation = locationClient.getFastLastOrNetworkPosition()
            withContext(dispatcherProvider.main) {
                animateMapTo(fastLocation, 17f)
                mapCenteredOnUserPosition = true
                _mapStateChanged.value = Event(true)
            }

            // Tracking happens after the camera has been animated and the state event posted; the
            // returned Job lets the caller wait for or cancel the whole sequence.
            tagManager.track {
                mixpanel(Events.AROUND_ME_CENTER.value)
            }
        }
    }

    fun resetBigMarker(){
        // Public entry point that shrinks the enlarged marker and clears currentBigMarker.
        resetCurrentBigMarker()
    }

    /**
     * Stores the current camera target as the last map position.
     */
    fun setCameraMapToLastPosition() {
        // When no map is set this stores null, and setMapPadding then skips its camera move.
        lastMapPosition = map?.cameraPosition?.target
    }

    fun hasPlayService() =
        apiAvailability.areServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Each shape is drawn by drawZoneShape, which receives the bounds builder and the circle,
     * polyline and polygon lists of mapDelegate, so removeDrawables can later clear them.
     */
    fun drawZone(zoneShapes: List<ZoneShape>, zoomOnShapes: Boolean) {
        val boundBuilder = LatLngBounds.Builder()
        // The camera zoom and target are saved into the map delegate before the camera is moved to
        // the shapes.
        if (zoomOnShapes) {
            map?.let {
                savedZoomLevel = it.cameraPosition.zoom
                savedPosition = it.cameraPosition.target
            }
        }
        map?.let {
            zoneShapes.forEach { shape ->
                drawZoneShape(it, shape, boundBuilder, circles, polyline, polygons)
            }
        }

        if (zoomOnShapes) {
            // If building the bounds throws, getOrNull yields null and the camera stays where it
            // is.
            runCatching {
                boundBuilder.build()
            }.getOrNull()?.let { latLngBound ->
                val extendedBounds = LatLngBounds(
                    latLngBound.southwest.offsetLongitude(-5.0),
                    latLngBound.northeast.offsetLongitude(5.0)
                )

                // The corners were passed through offsetLongitude with -5.0 and 5.0, and the
                // bounds are animated to with zero padding.
                this.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(extendedBounds, 0))
            }
        }
    }

    fun drawShape(shape: String, color: Int) {
        Timber.d("Drawing a shape on the map")
        val points = arrayListOf<LatLng>()
        // The encoded string is decoded by MapTools.decode; the decoding happens even when no map
        // is set, but nothing is drawn then.
        points.addAll(MapTools.decode(shape))
        map?.let {
            drawZoneShape.drawLine(it, polyline, points, color)
        }
    }

    private fun removePolygon() {
        // Each polygon is removed from the map before the list is emptied, so the next drawing
        // starts from an empty list.
        polygons.forEach { it.remove() }
        polygons.clear()
    }

    private fun removeCircles() {
        circles.forEach { it.remove() }
        circles.clear()
    }

    private fun removeShape() {
        polyline.forEach { it.remove() }
        polyline.clear()
    }

    /**
     * Removes the polylines, polygons and circles kept in mapDelegate; markers are not touched.
     */
    fun removeDrawables() {
        Timber.d("Removing all drawables from the map.")
        removeShape()
        removePolygon()
        removeCircles()
    }

    fun filterMapFromCategoryChange(category: ProximityFilters.Category?) {
        // Stores the new category in the around-me delegate before redrawing, so displayMarkers
        // uses it; a redraw failure is only logged and the zoom warning is still refreshed.
        aroundMeMapDelegate.category = category
        try {
            displayMarkers()
        } catch (e: Exception) {
            Timber.w(e)
        }

        updateWarningWithZoomLevel()
    }

    fun mapItemClicked(
        currentMode: HomeViewModel.HomeMode, mapItem: MapItem
    ) {
        // The GEO extra is "latitude,longitude", such as "48.85,2.35"; the mode extra is left out
        // when getMapItemMode returns null, and the MSP extra falls back to NO_MSP without a
        // brand.
        tagManager.track {
            mixpanel(Events.AROUND_ME_ITEM.value) {
                extras {
                    extra(
                        Events.GEO.value to "${mapItem.latLng.latitude},${mapItem.latLng.longitude}"
                    )
                    getMapItemMode(mapItem)?.let { extra(Events.MODE.value to it) }
                    extra(Events.MSP.value to (getMapItemBrand(mapItem) ?: Events.NO_MSP.value))
                    extra(Events.FREE_FLOATING.value to (mapItem is FreeFloatingVehicle))
                    extra(Events.CONTEXT.value to Events.CONTEXT_MAP.value)
                }
            }
        }

        when (currentMode) {
            HomeViewModel.HomeMode.AROUND_ME -> {
                // Set before the animation starts so that the idle caused by the move keeps this
                // position and requests no data.
                mapIdleForMarkerPosition = mapItem.latLng
                viewModelScope.launch(dispatcherProvider.main) {
                    animateMapTo(mapItem.latLng)
                }
                setCurrentBigMarker(mapItem)
            }

            // In detail mode the marker is enlarged without moving the camera; any other mode only
            // records the tracking event.
            HomeViewModel.HomeMode.AROUND_ME_DETAIL -> {
                setCurrentBigMarker(mapItem)
            }

            else -> Unit
        }
    }

    fun proximityZoneItemClicked(item: ZoneItem) {
        // Previous shapes are cleared first, then the zone's shapes are drawn and the camera zooms
        // onto them; only a ConstructionArea also gets an enlarged marker.
        removeDrawables()
        drawZone(zoneShapes = item.shapes, true)

        if (item is ConstructionArea) {
            setCurrentBigMarker(item.toMapItem())
        }
    }

    fun proximityListItemClicked(item: ProximityItem) {
        // Same pattern as mapItemClicked: the stored position makes the next idle skip the data
        // request. A failing toMapItem conversion is logged and the camera still moves.
        mapIdleForMarkerPosition = item.latLng
        viewModelScope.launch(dispatcherProvider.main) {
            animateMapTo(item.latLng)
        }
        try {
            setCurrentBigMarker(item.toMapItem())
        } catch (ex: Exception) {
            Timber.d(ex)
        }
    }

    // Number of clustered items inside the visible map bounds, as text
    fun getItemsInBounds(): String {
        // Gives "NotFound" when the delegate isn't a cluster delegate or the quad tree or
        // intersection is null, "Error" on any exception, including a missing map; twelve items in
        // view give "12".
        return try {
            var itemsCount = "NotFound"
            if (aroundMeMapDelegate is AroundMeMapClusterDelegate) {
                aroundMeMapDelegate.quadTree?.let { qT ->
                    qT.intersect(this.map!!.projection.visibleRegion.latLngBounds.toBoundingBox())
                        ?.size?.toString()?.let { itemsCount = it }
                }
            }
            itemsCount
        } catch (e: Exception) {
            "Error"
        }
    }

    // Control map gestures behaviour
    fun updateZoomGestures(enable: Boolean) {
        Timber.d("isZoomGesturesEnabled : $enable")
        map?.let { map -> map.uiSettings?.apply { this.isZoomGesturesEnabled = enable } }
    }

    fun updateRotateGestures(enable: Boolean) {
        Timber.d("isRotateGesturesEnabled : $enable")
        map?.let { map -> map.uiSettings?.apply { this.isRotateGesturesEnabled = enable } }
        // The compass follows the same flag as rotation.
        map?.let { map -> map.uiSettings?.apply { this.isCompassEnabled = enable } }
    }

    // Zooms to the level where data can be requested
    fun zoomToRequestPossibleLevel() {
        // Keeps the current target and animates to warningZoomLevel; nothing happens without a map
        // or target.
        map?.cameraPosition?.target?.let { position ->
            animateMapTo(map!!, position, warningZoomLevel)
        }
    }

    /**
     * Zoom gestures start disabled; rotation and the compass depend on shouldDisplayCompass for
     * the current network, and are set after the listeners.
     */
    override fun MapKit.setOptions() {
        // Zoom gestures are disabled at first
        updateZoomGestures(false)

        // Handle map events
        setOnCameraMoveStartedListener(onCameraMoveStarted)
        setOnCameraMoveListener(onCameraMove)
        setOnCameraIdleListener(onCameraIdle)

        setOnMapClickListener {
            _mapClicked.value = Event(it)
        }

        // Each marker's tag must be its MapItem for this cast; the listener returns true for every
        // marker, FULL or not.
        setOnMarkerClickListener { marker ->
            val item = marker.tag as MapItem
            if (item.markerType == MapItem.MarkerType.FULL) {
                _markerClicked.value = Event(item)
            }

            true
        }

        // Only polygons whose tag is a PolygonClickListener react to clicks; other tags are only
        // logged.
        setOnPolygonClickListener { polygon ->
            Timber.d("Clicked on Polygon listener with tag : ${polygon.tag}")
            (polygon.tag as? PolygonClickListener)?.onClick()
        }


        uiSettings.isRotateGesturesEnabled =
            shouldDisplayCompass(appNetworkManager.getNetwork())
        uiSettings.isCompassEnabled = shouldDisplayCompass(appNetworkManager.getNetwork())
    }

    private fun updateWarningWithZoomLevel() {
        // Skipped while there is no map; otherwise the warning event fires only when
        // shouldShowZoomWarning changes its answer.
        map?.cameraPosition?.let { cameraPosition ->
            sendWhenChanged(
                shouldShowZoomWarning(cameraPosition.zoom), hasWarningShowed
            ) { shouldShow ->
                hasWarningShowed = shouldShow
                _showZoomWarningEvent.value = Event(shouldShow)
            }
        }
    }

    private fun setCurrentBigMarker(item: MapItem) {
        try {
            val itemId = item.id
            // Clicking the item that is already big does nothing, because the ids match.
            val bigMarker = (currentBigMarker?.first?.id == itemId)

            if (!bigMarker) {
                /**
                 * Reuse the marker already on the map, or add the item
                 * and its marker when there is none yet.
                 */
                item.markerType = MapItem.MarkerType.FULL
                // The FULL type is set on the item first, so the marker reused or created for it
                // is a full one; a newly created marker is stored in markers under the item id.
                val marker = markers[item.id] ?: run {
                    addItem(item)
                    addMarker(item)?.also {
                        markers[item.id] = it
                    }
                }

                // The previous big marker is shrunk before the new one is recorded, so at most one
                // marker is enlarged at a time.
                resetCurrentBigMarker()

                // If no marker could be added, currentBigMarker stays null after the reset and
                // nothing is animated.
                if (marker != null) {
                    currentBigMarker = Pair(item, marker)
                    val brand = (item as? AroundMeItem.Branded)?.brand

                    // Grows the marker from scale 1 to 2 using the item's brand, size, icon and
                    // colour; exceptions anywhere in this method are logged and dropped.
                    mapDelegate.animateMarkerItemSize(
                        brand,
                        getMarkerSizeFromItem(item),
                        item.iconRes,
                        item.colorRes,
                        marker,
                        1f to 2f
                    )
                }
            }
        } catch (ex: Exception) {
            Timber.d(ex)
        }
    }

    private fun resetCurrentBigMarker() {
        // Shrinks the current big marker back to its normal size
        currentBigMarker?.let { currentBigMarker ->
            val brand = (currentBigMarker.first as? AroundMeItem.Branded)?.brand

            // Plays the reverse animation, from scale 2 back to 1, on the stored marker.
            mapDelegate.animateMarkerItemSize(
                brand,
                getMarkerSizeFromItem(currentBigMarker.first),
                currentBigMarker.first.iconRes,
                currentBigMarker.first.colorRes,
                currentBigMarker.second,
                2f to 1f
            )
        }
        // Cleared even when there was no big marker.
        currentBigMarker = null

    }

    fun getMapItemMode(item: MapItem): String? {
        // The first matching branch wins: a ChargingStation reports PARK, stop areas, clustered
        // stop points and free-floating vehicles report their own mode, PointOfSale uses a
        // literal, and unmatched items give null.
        return when (item) {
            is RideSharingPark -> Modes.RSP.toString()
            is BikeRentalAgency -> Modes.BIKEPARK.toString()
            is BikePark -> Modes.BIKEPARK.toString()
            is ChargingStation -> Modes.PARK.toString()
            is SecureBikePark -> Modes.SECUREBIKEPARK.toString()
            is BikeSharingStation -> Modes.BIKESHARINGSTATION.toString()
            is CarSharingStation -> Modes.CARSHARINGSTATION.toString()
            is RideSharingStation -> Modes.RIDESHARINGSTATION.toString()
            is Park -> Modes.PARK.toString()
            is PointOfSale -> "POINTOFSALE"
            is ParkAndRide -> Modes.PARKANDRIDE.toString()
            is RideSharingAd -> Modes.RIDESHARINGAD.toString()
            is ClusteredLineStopPoint -> item.mode.toString()
            is StopArea -> item.mode.toString()
            is FreeFloatingVehicle -> item.mode.toString()
            else -> null
        }
    }

    fun getMapItemBrand(item: MapItem): String? {
        // Null when the item isn't Branded or has no brand, which mapItemClicked turns into
        // NO_MSP.
        return (item as? AroundMeItem.Branded)?.brand?.name
    }

    @Suppress("UNUSED_PARAMETER")
    private fun updateDebugZoom(map: MapKit) {
    }

    // ============================================================================================
    // Forwarding to the map delegates
    // ============================================================================================

    override var map: MapKit?
        get() = mapDelegate.map
        set(value) {
            // onCleared writes null through this setter, dropping the map held by mapDelegate.
            mapDelegate.map = value
        }
    /**
     * filterMapFromCategoryChange writes aroundMeMapDelegate.category directly; this property
     * reads and writes that same value.
     */
    override var category: ProximityFilters.Category?
        get() = aroundMeMapDelegate.category
        set(value) {
            aroundMeMapDelegate.category = value
        }
    /**
     * Channel owned by mapDelegate through which the ready map is handed over.
     */
    override val mapReadyChannel: Channel<MapKit>
        get() = mapDelegate.mapReadyChannel
    override var categoryProximity: ProximityFilters?
        get() = aroundMeMapDelegate.categoryProximity
        set(value) {
            aroundMeMapDelegate.categoryProximity = value
        }
    override var markersShowedByZoomLevel: Boolean
        get() = aroundMeMapDelegate.markersShowedByZoomLevel
        set(value) {
            aroundMeMapDelegate.markersShowedByZoomLevel = value
        }
    override var hasLocation: Boolean
        get() = mapDelegate.hasLocation
        set(value) {
            mapDelegate.hasLocation = value
        }
    /**
     * Read-only view of the items held by the around-me delegate.
     */
    override val items: Map<String, MapItem>
        get() = aroundMeMapDelegate.items
    /**
     * Keyed by item id; setCurrentBigMarker reads and adds entries here, and onCleared clears it.
     */
    override val markers: LinkedHashMap<String, Marker>
        get() = aroundMeMapDelegate.markers
    override val operatorIconsStack: Set<String>
        get() = mapDelegate.operatorIconsStack
    /**
     * Written by onCameraMoveStarted and read by onCameraMove to tell user drags from camera moves
     * made by code.
     */
    override var mapMovedByApi: Boolean
        get() = mapDelegate.mapMovedByApi
        set(value) {
            mapDelegate.mapMovedByApi = value
        }
    /**
     * drawZone stores the camera target here, and the zoom in savedZoomLevel, before zooming onto
     * zone shapes.
     */
    override var savedPosition: LatLng?
        get() = mapDelegate.savedPosition
        set(value) {
            mapDelegate.savedPosition = value
        }
    override var savedZoomLevel: Float?
        get() = mapDelegate.savedZoomLevel
        set(value) {
            mapDelegate.savedZoomLevel = value
        }
    /**
     * Filled by drawZone through drawZoneShape and emptied by removeCircles and onCleared.
     */
    override val circles: MutableList<Circle>
        get() = mapDelegate.circles
    override var polygons: MutableList<Polygon>
        get() = mapDelegate.polygons
        set(value) {
            mapDelegate.polygons = value
        }
    override var polyline: MutableList<Polyline>
        get() = mapDelegate.polyline
        set(value) {
            mapDelegate.polyline = value
        }
    override var markerOptions: MutableList<Pair<MapItem, MarkerOptions>>
        get() = aroundMeMapDelegate.markerOptions
        set(value) {
            aroundMeMapDelegate.markerOptions = value
        }
    /**
     * Zoom threshold at or above which a settled camera may request data; onCameraMove also
     * reports crossing it.
     */
    override val zoomLevelToRequestServerOnMove: Float
        get() = aroundMeMapDelegate.zoomLevelToRequestServerOnMove
    /**
     * Zoom level that zoomToRequestPossibleLevel animates to.
     */
    override val warningZoomLevel: Float
        get() = aroundMeMapDelegate.warningZoomLevel
    /**
     * The item and marker currently shown at double size, or null; only setCurrentBigMarker and
     * resetCurrentBigMarker change it here.
     */
    override var currentBigMarker: Pair<MapItem, Marker>?
        get() = aroundMeMapDelegate.currentBigMarker
        set(value) {
            aroundMeMapDelegate.currentBigMarker = value
        }
    /**
     * The Boolean result is ignored by the init block.
     */
    override fun initMapData(
        scope: CoroutineScope,
        mapDelegate: IMapKitViewModelDelegate,
        visibleBounds: LatLngBounds
    ): Boolean {
        return aroundMeMapDelegate.initMapData(scope, mapDelegate, visibleBounds)
    }

    override fun initMap(mapDelegate: IMapKitViewModelDelegate) {
        aroundMeMapDelegate.initMap(mapDelegate)
    }

    /**
     * Returns the block's result, or null, as given by mapDelegate.
     */
    override suspend fun <R> whenMapIsReady(block: suspend (MapKit) -> R): R? {
        return mapDelegate.whenMapIsReady(block)
    }

    override fun getMarkerSizeFromItem(item: MapItem): Int {
        return aroundMeMapDelegate.getMarkerSizeFromItem(item)
    }

    override suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds) {
        aroundMeMapDelegate.filterMapMarkers(newItems, bounds)
    }

    override fun resetCurrentZoomLevel() {
        mapDelegate.resetCurrentZoomLevel()
    }

    /**
     * Overloads taking a MapKit act on the map given; the suspend overloads without one forward to
     * mapDelegate's own versions.
     */
    override fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float?) {
        mapDelegate.moveMapTo(map, latLng, zoom)
    }

    override fun moveMapTo(
        map: MapKit,
        latLngBounds: LatLngBounds,
        padding: Int
    ) {
        mapDelegate.moveMapTo(map, latLngBounds, padding)
    }

    /**
     * Called on every camera move, while displayMarkers runs on each idle and on resume.
     */
    override fun displayMarkersOnMove() {
        aroundMeMapDelegate.displayMarkersOnMove()
    }

    override suspend fun moveMapTo(latLng: LatLng, zoom: Float?) {
        mapDelegate.moveMapTo(latLng, zoom)
    }

    override fun displayMarkers() {
        aroundMeMapDelegate.displayMarkers()
    }

    /**
     * Called by the idle debounce job with the visible bounds and the PROXIMITY_HOME context.
     */
    override fun getDataFromBounds(
        scope: CoroutineScope,
        bounds: LatLngBounds,
        context: ProximityContext
    ) {
        aroundMeMapDelegate.getDataFromBounds(scope, bounds, context)
    }

    override suspend fun moveMapTo(
        latLngBounds: LatLngBounds,
        padding: Int
    ) {
        mapDelegate.moveMapTo(latLngBounds, padding)
    }

    override fun setMapPadding(
        map: MapKit,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        mapDelegate.setMapPadding(map, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun addItem(item: MapItem) {
        aroundMeMapDelegate.addItem(item)
    }

    override suspend fun setMapPadding(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        mapDelegate.setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun addMarker(item: MapItem): Marker? {
        return aroundMeMapDelegate.addMarker(item)
    }

    override suspend fun addMarker(markerOption: MarkerOptions): Marker? {
        return mapDelegate.addMarker(markerOption)
    }

    override fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float> {
        return aroundMeMapDelegate.getMarkerAnchorFromItem(item)
    }

    /**
     * The callback receives a String and the loaded descriptor, and is passed to mapDelegate
     * unchanged.
     */
    override fun getBitmapDescriptor(
        brand: AppNetwork.Operator?,
        iconSize: Int?,
        iconRes: Int,
        colorRes: Int,
        onBitmapRetrieved: (String, BitmapDescriptor?) -> Unit
    ): BitmapDescriptor? {
        return mapDelegate.getBitmapDescriptor(
            brand,
            iconSize,
            iconRes,
            colorRes,
            onBitmapRetrieved
        )
    }

    /**
     * Used by zoomToRequestPossibleLevel; the suspend overload without a map serves the click
     * handlers and animateToUserPosition.
     */
    override fun animateMapTo(
        map: MapKit,
        latLng: LatLng,
        zoom: Float?
    ) {
        mapDelegate.animateMapTo(map, latLng, zoom)
    }

    override fun getBrandBitmapDescriptor(
        brand: AppNetwork.Operator,
        iconSize: Int?,
        onBitmapRetrieved: (String, BitmapDescriptor?) -> Unit
    ): BitmapDescriptor? {
        return mapDelegate.getBrandBitmapDescriptor(brand, iconSize, onBitmapRetrieved)
    }

    override fun animateMapTo(
        map: MapKit,
        latLngBounds: LatLngBounds,
        padding: Int
    ) {
        mapDelegate.animateMapTo(map, latLngBounds, padding)
    }

    override suspend fun animateMapTo(
        latLngBounds: LatLngBounds,
        padding: Int
    ) {
        mapDelegate.animateMapTo(latLngBounds, padding)
    }

    /**
     * Queried by updateWarningWithZoomLevel with the current camera zoom.
     */
    override fun shouldShowZoomWarning(currentZoom: Float): Boolean {
        return aroundMeMapDelegate.shouldShowZoomWarning(currentZoom)
    }

    override suspend fun animateMapTo(latLng: LatLng, zoom: Float?) {
        mapDelegate.animateMapTo(latLng, zoom)
    }

    /**
     * Forwards only to aroundMeMapDelegate; onCleared does not call it.
     */
    override fun cleanup() {
        aroundMeMapDelegate.cleanup()
    }

    companion object {
        /**
         * Distance in meters the settled camera must be from the last requested point before new
         * data is requested.
         */
        private const val MAP_METER_DISTANCE_TO_REQUEST_SERVER = 10
        /**
         * Milliseconds the camera must stay idle before the stable-position event and data request
         * go out.
         */
        private const val MAP_IDLE_DELAY = 500L
    }
}
