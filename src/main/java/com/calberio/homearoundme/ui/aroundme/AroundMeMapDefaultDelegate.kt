/*
 * Keeps the around-me map's markers in step with items fetched for the visible area. initMap must
 * set the map delegate before markers are drawn, and initMapData starts the first fetch only once.
 * Each fetch replaces the item map, then reconciles markers against the items and the selected
 * category on the main dispatcher. Zooming out past the threshold removes all markers and blocks
 * display until the camera zooms back in. Brand icons that load later are pushed onto existing
 * markers through a delegate callback.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.log.Timber
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AroundMeMapDefaultDelegate(
    private val context: Context,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getMapItems: GetProximityMapItemsUseCase
) : IAroundMeMapDelegate{
    /**
     * Read from resources once, on first use, and returned for every item by
     * getMarkerSizeFromItem.
     */
    val markerSize: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.around_me_marker_size)
    }
    val mapZoomLevelToRequestServer: Float by lazy {
        ResourcesCompat.getFloat(context.resources, R.dimen.around_me_map_zoom_level_to_request_server)
    }
    /**
     * Replaced wholesale by each fetch, so a marker whose id is no longer present is removed on
     * the next displayMarkers.
     */
    override val items = mutableMapOf<String, MapItem>()
    /**
     * Markers currently on the map, keyed by the same item id as items.
     */
    override val markers: LinkedHashMap<String, Marker> = LinkedHashMap()
    override var currentBigMarker: Pair<MapItem, Marker>? = null
    override var category: ProximityFilters.Category? = null
    override var categoryProximity: ProximityFilters? = null
    override var markerOptions: MutableList<Pair<MapItem, MarkerOptions>> = arrayListOf()
    override var markersShowedByZoomLevel = true

    internal lateinit var mapDelegate: IMapKitViewModelDelegate
    /**
     * True while the camera is below the threshold; displayMarkers returns early, so fetched items
     * are not drawn until zooming back in.
     */
    private var hasZoomedOut = false
    /**
     * Never reset, so after the first initMapData every later call returns false without fetching.
     */
    private var dataInitialized = false
    
    override fun initMap(mapDelegate: IMapKitViewModelDelegate) {
        this.mapDelegate = mapDelegate
    }

    override fun initMapData(
        scope: CoroutineScope,
        mapDelegate: IMapKitViewModelDelegate,
        visibleBounds: LatLngBounds
    ): Boolean {
        if (dataInitialized) return false

        dataInitialized = true
        getDataFromBounds(scope, visibleBounds, ProximityContext.HOME)
        return true
    }

    override fun cleanup() {
        markers.clear()
        // Checking the lateinit delegate avoids an exception when cleanup runs before initMap.
        if (this::mapDelegate.isInitialized) {
            mapDelegate.map?.clear()
        }
    }
    
    override fun getDataFromBounds(
        scope: CoroutineScope,
        bounds: LatLngBounds,
        context: ProximityContext
    ) {
        // Only the center of the bounds goes to the use case; on success the items go to
        // filterMapMarkers.
        task(scope) {
            request {
                getMapItems(bounds.center, context)
            }
            success {
                filterMapMarkers(it, bounds)
            }
        }
    }

    override suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds) {
        items.clear()
        items.putAll(newItems.map { it.id to it }.toMap())
        // A ConcurrentModificationException is only logged, which can leave markers partly updated
        // until the next display pass.
        withContext(dispatcherProvider.main) {
            try {
                displayMarkers()
            } catch (e: ConcurrentModificationException) {
                Timber.d(e)
            }
        }
    }

    override fun displayMarkersOnMove() {
        // A null map, or a delegate not yet set, ends the call silently.
        val map = try {
            (mapDelegate.map!!)
        } catch (e: Exception) {
            return
        }

        val isZoomedOut = map.cameraPosition.zoom < zoomLevelToRequestServerOnMove
        // Acts only when the threshold is crossed: with threshold 12, going from 13 to 11.5
        // removes every marker, staying at 11 does nothing, and returning to 12 redisplays because
        // 12 is not below 12.
        if (isZoomedOut && !hasZoomedOut) {
            hasZoomedOut = true
            // Keys are copied because removeMarker mutates markers during the loop.
            markers.keys.toList().forEach { key ->
                removeMarker(key)
            }

        } else if (!isZoomedOut && hasZoomedOut) {
            hasZoomedOut = false
            displayMarkers()
        }
    }

    override fun displayMarkers() {
        if (hasZoomedOut) return

        val filterType = category
        // Iterates over a copy and drops markers whose item is gone or lacks the selected
        // category.
        markers.toMutableMap().forEach { (key, _) ->
            val item = items[key]
            if (item == null) {
                removeMarker(key)
            } else if (filterType != null && item.categories.contains(filterType).not()) {
                removeMarker(key)
            }
        }

        items.forEach { mapItem ->
            mapItem.value.markerType = MapItem.MarkerType.FULL
            // A null category shows every item; addMarker returning null leaves the item unmarked,
            // so it is retried on the next pass.
            if (!markers.containsKey(mapItem.key) && (filterType == null || mapItem.value.categories.contains(filterType))) {
                addMarker(mapItem.value)?.let { newMarker ->
                    markers[mapItem.key] = newMarker
                }
            }
        }
    }

    override fun getMarkerSizeFromItem(item: MapItem): Int = markerSize

    /**
     * Bottom-center anchor puts the icon's lower edge on the item position.
     */
    override fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float> = 0.5f to 1.0f

    override val zoomLevelToRequestServerOnMove: Float get() = mapZoomLevelToRequestServer

    override fun addItem(item: MapItem) {
        items[item.id] = item
    }

    override fun addMarker(item: MapItem): Marker? {
        // filterMapMarkers catches only ConcurrentModificationException, so this exception reaches
        // its caller.
        val map = mapDelegate.map ?: throw NullPointerException("Map is not ready to display markers")
        val (anchorU, anchorV) = getMarkerAnchorFromItem(item)
        return map.addMarker(
            MarkerOptions()
                .title(item.id)
                .position(item.latLng)
                .anchor(anchorU, anchorV)
                .icon(getBitmapDescriptor(item))
        )?.apply {
            // The tag lets a marker be mapped back to its item.
            tag = item
        }
    }

    fun getBitmapDescriptor(item: MapItem): BitmapDescriptor? {
        val size = getMarkerSizeFromItem(item)
        val markerIcon = item.iconRes
        val markerIconTint = item.colorRes

        val brand = (item as? AroundMeItem.Branded)?.brand
        // When a brand bitmap arrives, every shown marker whose item has that brand id gets it;
        // failures are logged per marker.
        return mapDelegate.getBitmapDescriptor(brand, size, markerIcon, markerIconTint) { brandId, bitmap ->
            markers.entries.forEach { entry ->
                if ((items[entry.key] as? AroundMeItem.Branded)?.brand?.id == brandId) {
                    try {
                        entry.value.setIcon(bitmap)
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
            }
        }
    }

    override fun shouldShowZoomWarning(currentZoom: Float): Boolean {
        // Inclusive, so at exactly the threshold the warning shows while displayMarkersOnMove
        // treats the camera as zoomed in.
        return currentZoom <= zoomLevelToRequestServerOnMove
    }

    override val warningZoomLevel: Float
        get() = zoomLevelToRequestServerOnMove

    private fun removeMarker(mapItemId: String) {
        // The map may reject removal with IllegalArgumentException; it is logged and the entry is
        // still dropped from markers.
        try {
            markers[mapItemId]?.remove()
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
        }
        markers.remove(mapItemId)
    }
}
