/*
 * Loads the transport on demand zone of a line and draws its polygons on a map. load fetches
 * through GetTodZoneDetailUseCase and publishes the zone, the loading flag and the error flag; a
 * success also draws the zone. Map handling goes to MapKitViewModelDelegate, and drawing runs
 * inside its whenMapIsReady. onMapReady also redraws a zone already loaded, so a new map shows the
 * zone again.
 */
package com.`is`.android.views.schedules.toddetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.data.zone.TodZoneInfo
import com.`is`.android.domain.usecases.GetTodZoneDetailUseCase
import kotlinx.coroutines.launch

/**
 * The zone of a transport on demand line: its texts, and its polygons drawn on the map.
 */
class TodDetailViewModel(
    private val applicationContext: Context,
    private val getTodZoneDetailUseCase: GetTodZoneDetailUseCase,
    private val mapKitViewModelDelegate: MapKitViewModelDelegate
) : ViewModel(), IMapKitViewModelDelegate by mapKitViewModelDelegate, OnMapReadyCallback {

    companion object {
        private const val ZONE_STROKE_WIDTH = 4f
    }

    private val _todZone = MutableLiveData<TodZoneInfo>()
    val todZone: LiveData<TodZoneInfo> = _todZone

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private var lineId: String? = null
    /**
     * Polygons this view model put on the map. They are removed before each redraw so that zones
     * never stack.
     */
    private val drawnPolygons = mutableListOf<Polygon>()

    /**
     * Loads the zone of the line; a second call for the same line keeps the zone loaded.
     */
    fun load(lineId: String, force: Boolean = false) {
        // Example: if load("A") succeeded, a second load("A") returns here. If the first call
        // failed, lineId was not stored and the call fetches again. force always fetches.
        if (lineId == this.lineId && !force && _todZone.value != null) return
        viewModelScope.launch {
            _loading.value = true
            when (val result = getTodZoneDetailUseCase(lineId)) {
                is Result.Success -> {
                    _error.value = false
                    // lineId is stored only on success, so a line that failed is fetched again on
                    // the next call.
                    this@TodDetailViewModel.lineId = lineId
                    _todZone.value = result.data
                    drawZone(result.data)
                }
                is Result.Error -> {
                    Timber.w(result.exception)
                    _error.value = true
                }
            }
            // Reset after both outcomes.
            _loading.value = false
        }
    }

    override fun onMapReady(map: MapKit) {
        mapKitViewModelDelegate.onMapReady(map)
        // A map that becomes ready after the zone has loaded gets the zone drawn on it.
        _todZone.value?.let { zone -> viewModelScope.launch { drawZone(zone) } }
    }

    private suspend fun drawZone(zone: TodZoneInfo) {
        // All points of all polygons, used only for the camera bounds.
        val points = zone.coordinates.flatten()
        whenMapIsReady { map ->
            drawnPolygons.forEach { it.remove() }
            drawnPolygons.clear()
            // Empty polygons are skipped; each of the others becomes one map polygon in the zone's
            // colors.
            zone.coordinates.filter { it.isNotEmpty() }.forEach { polygon ->
                drawnPolygons += map.addPolygon(
                    PolygonOptions()
                        .addAll(polygon)
                        .strokeWidth(ZONE_STROKE_WIDTH)
                        .strokeColor(zone.zoneColor)
                        .fillColor(zone.fillColor)
                )
            }
            if (points.isNotEmpty()) {
                // The bounds cover every point. The padding around them comes from a dimension
                // resource in pixels.
                val bounds = points.fold(LatLngBounds.Builder()) { builder, point -> builder.include(point) }.build()
                moveMapTo(map, bounds, applicationContext.resources.getDimensionPixelSize(R.dimen.map_stops_padding))
            }
            Unit
        }
    }

    /**
     * Lets the delegate release its map state before the view model is cleared.
     */
    override fun onCleared() {
        mapKitViewModelDelegate.onCleared()
        super.onCleared()
    }
}
