/*
 * Draws one line's route and live vehicles on a map, one direction at a time. initLine loads the
 * directions once. showDirection redraws the path and stop circles of the current direction
 * whenever the line loads, the map becomes ready or the direction changes. startVehicleRefresh
 * runs a loop that fetches vehicles, redraws their markers and waits REFRESH_SECONDS, until
 * stopVehicleRefresh or onCleared cancels it. Drawn map objects are kept in lists so that each
 * redraw first removes the previous ones.
 */
package com.`is`.android.views.schedules.realtime

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.VehiclesDirection
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.DirectionResponse
import com.`is`.android.R
import com.`is`.android.domain.usecases.realtime.GetBusLineRealTimeUseCase
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import com.`is`.android.sharedextensions.parseColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Live vehicles of one line on a map, one direction at a time: the path and stop points of the
 * direction, and its vehicles refreshed every REFRESH_SECONDS while the screen is shown.
 */
class RealTimeViewModel(
    private val getBusLineStopsUseCase: GetBusLineStopsUseCase,
    private val getBusLineRealTimeUseCase: GetBusLineRealTimeUseCase,
    private val applicationContext: Context,
    private val mapKitViewModelDelegate: MapKitViewModelDelegate
) : ViewModel(), IMapKitViewModelDelegate by mapKitViewModelDelegate, OnMapReadyCallback {

    /**
     * REFRESH_SECONDS = 30 gives a 30 000 ms delay. PATH_WIDTH 10 is the path width and, halved to
     * 5, the stroke of the stop circles.
     */
    companion object {
        const val REFRESH_SECONDS = 30
        private const val STOP_RADIUS_METERS = 12.0
        private const val PATH_WIDTH = 10f
    }

    /**
     * Set by initLine. While it is null, the refresh loop skips fetching.
     */
    private var lineId: String? = null
    private var lineColor: Int = Color.BLACK
    private var lineMode: Modes? = null

    private var directions: List<DirectionResponse> = emptyList()
    /**
     * The last fetched vehicles; a failed fetch keeps the previous list.
     */
    private var vehicles: List<VehiclesDirection> = emptyList()
    /**
     * Index into directions. Index 0 reads OUTWARD vehicles and any other index reads RETURN.
     */
    private var directionIndex = 0

    private val _hasLiveVehicles = MutableLiveData<Boolean>()
    val hasLiveVehicles: LiveData<Boolean> = _hasLiveVehicles

    private val _directionName = MutableLiveData<String>()
    val directionName: LiveData<String> = _directionName

    /**
     * Seconds until the next refresh, set at each refresh; null while no refresh runs.
     */
    private val _vehiclesTimer = MutableLiveData<Int?>()
    val vehiclesTimer: LiveData<Int?> = _vehiclesTimer

    private var refreshJob: Job? = null
    private val vehicleMarkers = mutableListOf<Marker>()
    private val drawnPath = mutableListOf<Polyline>()
    private val drawnStops = mutableListOf<com.calberio.maps.model.Circle>()

    /**
     * Loads the directions of the line once; a later call with the same line keeps what is
     * loaded.
     */
    fun initLine(lineId: String?, lineColor: String?, lineMode: Modes?) {
        // A null id is ignored, and the same id again keeps the loaded directions and index.
        if (lineId == null || lineId == this.lineId) return
        this.lineId = lineId
        this.lineColor = lineColor.parseColor(Color.BLACK)
        this.lineMode = lineMode
        viewModelScope.launch {
            when (val result = getBusLineStopsUseCase(lineId)) {
                is Result.Success -> {
                    directions = result.data
                    // A newly loaded line starts on its first direction.
                    directionIndex = 0
                    showDirection(center = true)
                }
                is Result.Error -> Timber.w(result.exception)
            }
        }
    }

    override fun onMapReady(map: MapKit) {
        mapKitViewModelDelegate.onMapReady(map)
        // Draws the current direction on the new map. With no directions loaded yet, showDirection
        // returns at once.
        viewModelScope.launch { showDirection(center = true) }
    }

    /**
     * Shows the other direction of the line, when it has two.
     */
    fun changeDirection() {
        if (directions.size < 2) return
        // Cycles through the directions: with two, 0 goes to 1 and 1 goes back to 0.
        directionIndex = (directionIndex + 1) % directions.size
        viewModelScope.launch {
            showDirection(center = true)
            // Redraws markers from the cached vehicles for the new direction, without a new
            // request.
            showVehicles()
        }
    }

    fun startVehicleRefresh() {
        // A second start while the loop is running keeps a single loop.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            while (isActive) {
                val id = lineId
                if (id != null) {
                    when (val result = getBusLineRealTimeUseCase(id)) {
                        is Result.Success -> vehicles = result.data
                        is Result.Error -> Timber.w(result.exception)
                    }
                    showVehicles()
                }
                // Reset to REFRESH_SECONDS after each pass, even without a line id; the value is
                // not counted down here.
                _vehiclesTimer.value = REFRESH_SECONDS
                // Cancelling the job ends this delay and the loop.
                delay(REFRESH_SECONDS * 1000L)
            }
        }
    }

    fun stopVehicleRefresh() {
        refreshJob?.cancel()
        refreshJob = null
        _vehiclesTimer.value = null
    }

    private val currentDirection: DirectionResponse?
        get() = directions.getOrNull(directionIndex)

    private suspend fun showDirection(center: Boolean) {
        val direction = currentDirection ?: return
        // The name falls back from display to direction to "".
        _directionName.value = direction.display ?: direction.direction ?: ""
        // Stop points missing a latitude or longitude are left out of both the path and the
        // circles.
        val points = direction.stopPoints.mapNotNull { stopPoint ->
            val lat = stopPoint.lat ?: return@mapNotNull null
            val lon = stopPoint.lon ?: return@mapNotNull null
            LatLng(lat, lon)
        }
        whenMapIsReady { map ->
            drawnPath.forEach { it.remove() }
            drawnPath.clear()
            drawnStops.forEach { it.remove() }
            drawnStops.clear()
            // With no located stop, the old drawing is cleared and the camera does not move.
            if (points.isNotEmpty()) {
                drawnPath += map.addPolyline(PolylineOptions().addAll(points).width(PATH_WIDTH).color(lineColor))
                points.forEach { point ->
                    drawnStops += map.addCircle(
                        CircleOptions()
                            .center(point)
                            .radius(STOP_RADIUS_METERS)
                            .strokeColor(lineColor)
                            .strokeWidth(PATH_WIDTH / 2)
                            .fillColor(Color.WHITE)
                    )
                }
                if (center) {
                    // The bounds cover every stop and are padded by map_stops_padding pixels.
                    val bounds = points.fold(LatLngBounds.Builder()) { builder, point -> builder.include(point) }.build()
                    moveMapTo(map, bounds, applicationContext.resources.getDimensionPixelSize(R.dimen.map_stops_padding))
                }
            }
            Unit
        }
    }

    private suspend fun showVehicles() {
        val type = if (directionIndex == 0) VehiclesDirection.DirectionType.OUTWARD else VehiclesDirection.DirectionType.RETURN
        // Only the first entry of the wanted direction type is read. If there is none, the list is
        // empty and hasLiveVehicles becomes false.
        val journeys = vehicles.firstOrNull { it.type == type }?.vehicleJourneys.orEmpty()
        // Posted before the map block runs, so it does not wait for the map.
        _hasLiveVehicles.value = journeys.isNotEmpty()
        // Uses the icon of the line mode, or the bus icon when the mode gives none.
        val icon = BitmapDescriptorFactory.fromResource(lineMode.getDrawable() ?: R.drawable.ic_mode_bus)
        whenMapIsReady { map ->
            vehicleMarkers.forEach { it.remove() }
            vehicleMarkers.clear()
            // The 0.5 anchor centres each marker on the vehicle position. A null returned by
            // addMarker is not kept.
            journeys.forEach { journey ->
                map.addMarker(
                    MarkerOptions()
                        .position(journey.position)
                        .icon(icon)
                        .anchor(0.5f, 0.5f)
                )?.let { vehicleMarkers += it }
            }
            Unit
        }
    }

    override fun onCleared() {
        // The refresh loop stops before the map delegate is cleared.
        stopVehicleRefresh()
        mapKitViewModelDelegate.onCleared()
        super.onCleared()
    }
}
