/*
 * Declares the contract for a map delegate that keeps map items and their markers keyed by string,
 * tracks a selected category and proximity filters, and exposes map setup, loading data for given
 * bounds, marker display and zoom-warning checks.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.repository.proximity.data.model.ProximityContext
import kotlinx.coroutines.CoroutineScope

interface IAroundMeMapDelegate {

    /**
     * Because this is a LinkedHashMap, iterating it yields markers in the order their keys were
     * first inserted.
     */
    val markers: LinkedHashMap<String, Marker>

    var markersShowedByZoomLevel: Boolean

    /**
     * Each entry pairs a map item with the marker options held for it.
     */
    var markerOptions: MutableList<Pair<MapItem, MarkerOptions>>

    var category: ProximityFilters.Category?

    var categoryProximity: ProximityFilters?

    val zoomLevelToRequestServerOnMove: Float

    /**
     * Null when no item and marker pair is held.
     */
    var currentBigMarker: Pair<MapItem, Marker>?

    val items: Map<String, MapItem>

    val warningZoomLevel: Float

    fun cleanup()

    fun getMarkerSizeFromItem(item: MapItem): Int

    fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float>

    fun initMap(mapDelegate: IMapKitViewModelDelegate)

    fun addItem(item: MapItem)

    fun addMarker(item: MapItem): Marker?

    suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds)

    fun getDataFromBounds(
        scope: CoroutineScope,
        bounds: LatLngBounds,
        context: ProximityContext,
    )

    fun initMapData(scope: CoroutineScope, mapDelegate: IMapKitViewModelDelegate, visibleBounds: LatLngBounds): Boolean

    fun displayMarkers()

    /**
     * Defaults to a no-op, so implementations only override it when they react to map movement.
     */
    fun displayMarkersOnMove() {}

    fun shouldShowZoomWarning(currentZoom: Float): Boolean
}
