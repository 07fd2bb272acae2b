/*
 * Shows proximity map items as markers whose look depends on camera zoom, indexing them in a
 * MapQuadTree over the network bounds and storing them in the items map shared with
 * AroundMeMapDefaultDelegate. Each load runs on the computation dispatcher, drops stale items and
 * markers, and inserts new ids into the tree. It then switches to the main dispatcher to redraw.
 * Redrawing queries the tree for the visible region and gives each item a REDUCE dot, a FULL icon
 * or no marker, based on zoom as a percentage of level 21. initMap must attach a map before
 * anything is drawn.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.GetAllProximityMapItemsUseCase
import com.calberio.homearoundme.domain.GetClusteringConfigUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsInBoundUseCase
import com.calberio.homearoundme.tools.quadtree.MapQuadTree
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.log.Timber
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.sharedextensions.toBitmap
import java.util.ConcurrentModificationException
import kotlin.time.ExperimentalTime
import kotlin.time.measureTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Implements IAroundMeMapDelegate by adding zoom-based clustering on top of aroundMeDelegate,
 * which holds the markers, items and big-marker state and supplies FULL icons, sizes and anchors.
 */
class AroundMeMapClusterDelegate(
    private val context: Context,
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    getClusterConfig: GetClusteringConfigUseCase,
    internal val getMapItems: GetProximityMapItemsInBoundUseCase,
    internal val getAllMapItems: GetAllProximityMapItemsUseCase,
    private val aroundMeDelegate: AroundMeMapDefaultDelegate,
) : IAroundMeMapDelegate {

    companion object {
        /**
         * Zoom value that counts as 100 percent in getZoomPercentage and warningZoomLevel; for
         * example, zoom 10.5 is 50 percent.
         */
        const val MAX_MAP_ZOOM_LEVEL = 21f
    }

    /**
     * Set by the first initMapData call, so later calls return false without loading again.
     */
    private var dataInitialized = false

    /**
     * Fetched once at construction. minZoomLevel, shouldShowZoomWarning and warningZoomLevel all
     * look up entries in it.
     */
    private val clusterConfig = getClusterConfig()

    /**
     * Spatial index of items over the network bounds. It is null after cleanup, and displayMarkers
     * rebuilds it from items when next needed.
     */
    var quadTree: MapQuadTree? = null

    /**
     * Smallest minZoomValue across the clustering config, as a percentage of MAX_MAP_ZOOM_LEVEL.
     * The config is empty until the map items are loaded: no zoom is high enough until then.
     */
    private val minZoomLevel: Int get() = clusterConfig.minOfOrNull { it.minZoomValue() } ?: Int.MAX_VALUE

    /**
     * The network QuadTree capacity
     */
    private val quadTreeCapacity by lazy {
        context.resources.getInteger(R.integer.around_me_clustering_quad_tree_capacity)
    }

    /**
     * Passed with quadTreeCapacity as the third argument of every MapQuadTree built by
     * initQuadTree.
     */
    private val quadTreeLevel by lazy {
        context.resources.getInteger(R.integer.around_me_clustering_quad_tree_level)
    }

    override var category: ProximityFilters.Category? = null
        set(value) {
            field = value

            // Keeps proximityCategory in step with the category: it holds the first network
            // proximity filter whose category equals the new value.
            proximityCategory =
                appNetworkManager.network.layouts.proximities.firstOrNull { proximity -> proximity.category == value }
        }

    /**
     * Used by shouldShowZoomWarning and warningZoomLevel to find the clustering config entry that
     * matches the selected filter's types.
     */
    private var proximityCategory: ProximityFilters? = null

    /** Reduced dot marker dimension */
    val markerReducedSize by lazy {
        // Pixel size of REDUCE dots, used as both width and height of the cached dot bitmaps.
        context.resources.getDimensionPixelSize(R.dimen.around_me_marker_size_reduced)
    }

    /** The level of zoom where start to request the server with map position */
    val mapZoomLevelToRequestServer by lazy {
        ResourcesCompat.getFloat(
            context.resources,
            R.dimen.around_me_map_clustering_zoom_level_to_request_server
        )
    }

    /**
     * Read on each access, so initQuadTree uses the current network's bounds.
     */
    val networkBounds get() = appNetworkManager.network.bounds

    /**
     * Reads the map delegate that initMap stored on aroundMeDelegate. addMarker, displayMarkers
     * and the zoom warning code need it to hold a map.
     */
    private val mapDelegate get() = aroundMeDelegate.mapDelegate

    override fun initMap(mapDelegate: IMapKitViewModelDelegate) {
        aroundMeDelegate.mapDelegate = mapDelegate
    }

    override fun initMapData(
        scope: CoroutineScope,
        mapDelegate: IMapKitViewModelDelegate,
        visibleBounds: LatLngBounds
    ): Boolean {
        // A repeat call returns false with no side effects, so the caller can tell whether loading
        // started.
        if (dataInitialized) return false
        dataInitialized = true

        // Builds the tree before either request can finish, so inserted items have a target.
        initQuadTree()

        // Loads the visible area first, in HOME context. The request below then fetches every item
        // and merges it over the whole network bounds.
        getDataFromBounds(scope, visibleBounds, ProximityContext.HOME)
        task(scope) {
            request {
                getAllMapItems()
            }
            // Passing true skips removeItemsInBound. With the network bounds, that call would wipe
            // the items the visible-area load may already have added.
            success { mapItems ->
                filterMapMarkersLocal(mapItems, networkBounds, true)
            }
        }

        return true
    }

    override fun cleanup() {
        // Exceptions from the default delegate's cleanup are swallowed, so the tree is always
        // cleared.
        try {
            aroundMeDelegate.cleanup()
        } catch (e: Exception) {}

        // Dropping the tree makes displayMarkers rebuild it from the items map on its next run.
        quadTree = null
    }

    /**
     * Fetches items for the given bounds and merges them through filterMapMarkers, replacing what
     * was held inside those bounds.
     */
    override fun getDataFromBounds(scope: CoroutineScope, bounds: LatLngBounds, context: ProximityContext) {
        task(scope) {
            request {
                getMapItems(bounds, context)
            }
            success { mapItems ->
                filterMapMarkers(mapItems, bounds)
            }
        }
    }

    override suspend fun filterMapMarkers(newItems: List<MapItem>, bounds: LatLngBounds) {
        filterMapMarkersLocal(newItems, bounds)
    }

    internal suspend fun filterMapMarkersLocal(
        newItems: List<MapItem>,
        bounds: LatLngBounds,
        calledFromMapItemsInitialisation: Boolean = false
    ) {

        // All item and tree work runs on the computation dispatcher; only marker drawing switches
        // to main.
        withContext(dispatcherProvider.computation) {
            Timber.d("Before request : there's ${items.size} items")

            // Items inside the bounds are dropped first, so ones the server no longer returns
            // there disappear; the returned ones are added back below.
            if (!calledFromMapItemsInitialisation) {
                removeItemsInBound(bounds)
            }

            // Runs before insertion. Any marker whose id is absent from newItems goes away, even
            // if it lies outside bounds.
            removeUnwantedMarkers(newItems)

            // put returns null only for an id not yet present, so only new ids enter the tree. An
            // existing id just has its entry in items replaced.
            newItems.forEach { item ->
                if (items.put(item.id, item) == null) {
                    quadTree?.insertOrIgnore(item)
                }
            }

            Timber.d("After request : there's ${items.size} items")

            withContext(dispatcherProvider.main) {
                Timber.d("Starting displaying map items...")

                // A ConcurrentModificationException while drawing ends this pass quietly, and the
                // next display call draws again.
                try {
                    displayMarkers()
                } catch (e: ConcurrentModificationException) {
                    // Concurrent modification of the markers is ignored
                }

                Timber.d("Done displaying map items")
            }
        }
    }

    /**
     * Clears the tree region and the matching items entries for the same bounds, keeping the two
     * in step.
     */
    internal fun removeItemsInBound(bounds: LatLngBounds) {
        val start = System.currentTimeMillis()
        quadTree?.remove(bounds.toBoundingBox())
        val itemsToRemove = items.filter { bounds.contains(it.value.latLng) }
        itemsToRemove.forEach { items.remove(it.key) }
        val end = System.currentTimeMillis()
        val elapsed = end - start
        Timber.d("  Removing items from bound : ${elapsed}ms")
    }


    /**
     * Example: markers for a and b with newList [b, c] removes only a's marker. The scan and the
     * removal both run on the main dispatcher.
     */
    internal suspend fun removeUnwantedMarkers(newList: List<MapItem>) {
        val start = System.currentTimeMillis()

        val markersToRemove = withContext(dispatcherProvider.main) {
            val toRemove = markers.filter { (mapItemId, _) ->
                newList.none { it.id == mapItemId }
            }
            toRemove.forEach { (mapItemId, _) ->
                removeMarker(mapItemId)
            }
            toRemove
        }

        Timber.d("Removed ${markersToRemove.size} unwanted markers")

        val end = System.currentTimeMillis()

        val elapsed = end - start
        Timber.d("  Removing unwanted markers : ${elapsed}ms")
    }

    /**
     * Timing wrapper around displayMarkers for camera moves.
     */
    override fun displayMarkersOnMove() {
        val start = System.currentTimeMillis()

        displayMarkers()

        val end = System.currentTimeMillis()

        val elapsed = end - start
        Timber.d("Display Markers : ${elapsed}ms")
    }

    override fun displayMarkers() {
        // Without an attached map, the pass is skipped instead of failing.
        val map = try { mapDelegate.map!! } catch (e: Exception) { return }
        val category = category
        val zoomLevel = map.cameraPosition.zoom
        val zoomLevelPercent = getZoomPercentage(zoomLevel)

        // Example: zoom 8.4 is 40 percent. With a config minimum of 45, every marker is removed
        // except the big marker, which removeMarker keeps.
        if (zoomLevelPercent < minZoomLevel) {
            // If the zoomLevel is below the minZoomLevel => zoom out of the map
            if (markers.isNotEmpty()) {
                markers.keys
                    .toList()
                    .forEach { markerId ->
                        removeMarker(markerId)
                    }
            }

            return
        }

        // Markers outside this region are removed, and only tree items inside it are considered
        // below.
        val currentVisibleRegion = map.projection.visibleRegion.latLngBounds

        // Remove markers that aren't currently visible on screen
        run {
            val markersToRemove = markers.filter { !currentVisibleRegion.contains(it.value.position) }
            markersToRemove.forEach { (id, _) -> removeMarker(id) }
            Timber.d("  Currently removing ${markersToRemove.size} markers")
        }

        emptyList<MapItem>()

        val start = System.currentTimeMillis()

        // Rebuilds the tree from items if cleanup dropped it.
        val quad = quadTree ?: initQuadTree()

        val visibleItemIds = quad
            .intersect(currentVisibleRegion.toBoundingBox())
            .map { it.id }

        val end = System.currentTimeMillis()

        val elapsed = end - start
        Timber.d("  IntersecTime ${elapsed}ms")

        val start2 = System.currentTimeMillis()

        // Ids with no entry in items are skipped.
        visibleItemIds.forEach { quadItem ->

            val mapItem = items[quadItem] ?: return@forEach

            // The previous type is kept, so an existing marker is redrawn only when its type
            // changes.
            val oldMarkerType = mapItem.markerType
            /*
             * Update markerType (FULL, REDUCE, UNDEFINED) on each visible item according to the zoomLevel
             */
            updateMarkerTypeForZoom(mapItem, zoomLevelPercent)

            // Add marker to the map if the new markerType is FULL or REDUCE and not already present
            if (!markers.containsKey(mapItem.id)) {
                // For a new marker, only REDUCE and FULL items that pass the category filter are
                // drawn; UNDEFINED leaves nothing on the map.
                when (mapItem.markerType) {
                    MapItem.MarkerType.REDUCE, MapItem.MarkerType.FULL -> {
                        if (category != null && !mapItem.categories.contains(category)) {
                            return@forEach
                        }
                        addMarker(mapItem)?.let { marker ->
                            markers[mapItem.id] = marker
                        }
                    }

                    MapItem.MarkerType.UNDEFINED -> {
                        removeMarker(mapItem.id)
                    }
                }
            } else if (oldMarkerType != mapItem.markerType) { // Update marker if marker type changed
                // An existing marker whose type changed gets the new icon and anchor. It is
                // removed instead when the item is now UNDEFINED or outside the selected category.
                when (mapItem.markerType) {
                    MapItem.MarkerType.REDUCE, MapItem.MarkerType.FULL -> {
                        if (category != null && !mapItem.categories.contains(category)) {
                            removeMarker(mapItem.id)
                            return@forEach
                        }
                        markers[mapItem.id]?.let { marker ->
                            updateMarker(marker, mapItem)
                        }
                    }
                    MapItem.MarkerType.UNDEFINED -> removeMarker(mapItem.id)
                }
            } else if (category != null && !mapItem.categories.contains(category)) {
                // The type is unchanged, but the item is not in the selected category, so its
                // marker goes.
                removeMarker(mapItem.id)
            }
        }

        val end2 = System.currentTimeMillis()

        val elapsed2 = end2 - start2
        Timber.d("  Foreach time : ${elapsed2}ms for ${visibleItemIds.size} items")
    }

    override fun getMarkerSizeFromItem(item: MapItem): Int {
        // REDUCE dots use the reduced dimension; other types take the default delegate's size.
        return when (item.markerType) {
            MapItem.MarkerType.REDUCE -> markerReducedSize
            MapItem.MarkerType.FULL, MapItem.MarkerType.UNDEFINED -> aroundMeDelegate.getMarkerSizeFromItem(item)
        }
    }

    override fun getMarkerAnchorFromItem(item: MapItem): Pair<Float, Float> {
        return when (item.markerType) {
            // REDUCE dots are anchored at their centre; other types use the default delegate's
            // anchor.
            MapItem.MarkerType.REDUCE -> Pair(0.5f, 0.5f)
            MapItem.MarkerType.FULL, MapItem.MarkerType.UNDEFINED -> aroundMeDelegate.getMarkerAnchorFromItem(item)
        }
    }

    override val zoomLevelToRequestServerOnMove: Float
        get() = mapZoomLevelToRequestServer

    override fun addItem(item: MapItem) {
        // Only updates the tree, leaving items and markers unchanged. Nothing happens when the
        // tree is null.
        quadTree?.insertOrIgnore(item)
    }

    @Throws(IllegalStateException::class)
    override fun addMarker(item: MapItem): Marker? {
        // Throws when no map is attached and returns null when the map gives no marker. The item
        // is stored as the marker tag so it can be read back from the marker.
        val map = mapDelegate.map ?: throw NullPointerException("Map is not ready to display markers")

        val (xAnchor, yAnchor) = getMarkerAnchorFromItem(item)

        return map.addMarker(
            MarkerOptions()
                .position(item.latLng)
                .anchor(xAnchor, yAnchor)
                .icon(getClusteringBitmap(item))
        )?.apply {
            tag = item
        }
    }

    override fun shouldShowZoomWarning(currentZoom: Float): Boolean {
        // A config entry matches when its type has the same runtime class as any of the selected
        // filter's types.
        val pxCategory = proximityCategory
        // Warnings apply only while no marker is shown. With a category selected, it warns when
        // zoom percent is below the start of that category's small range, and never when no entry
        // matches. Without a category, it warns when the tree has items in view and zoom is under
        // the server request level.
        if (markers.size == 0) {
            // Requires an attached map; a null tree counts as zero items.
            val eligibleItems = quadTree?.intersect(mapDelegate.map!!.projection.visibleRegion.latLngBounds.toBoundingBox())?.size ?: 0
            if (pxCategory != null) {
                // If a subcategory is selected, checks that the zoom is visible enough
                val minZoomRange: Int? =
                    clusterConfig
                        .firstOrNull { c ->
                            pxCategory.types.any { f -> f::class == c.type::class }
                        }
                        ?.smallRange?.first
                    return minZoomRange != null && getZoomPercentage(currentZoom) < minZoomRange
            } else if (eligibleItems != 0 && currentZoom < zoomLevelToRequestServerOnMove){
                // Otherwise, checks that there're items nearby, but not close enough to the warning zoom
                return true
            }
        }

        return false
    }

    /**
     * Returns a zoom value, not a percentage. Example: a config minimum of 40 gives 21 × 40 / 100
     * = 8.4. With no category and the camera above 8.4, the server request zoom is returned
     * instead.
     */
    override val warningZoomLevel: Float get() {
        val pxCategory = proximityCategory
        val mapZoom = mapDelegate.map!!.cameraPosition.zoom
        var threshold = (MAX_MAP_ZOOM_LEVEL * minZoomLevel) / 100f

        if (pxCategory != null) {
            // If a subcategory is selected, the threshold is the start of its small range
            val minZoomRange: Int? =
                clusterConfig
                    .firstOrNull { c ->
                        pxCategory.types.any { f -> f::class == c.type::class }
                    }
                    ?.smallRange?.first
            // With no matching config entry, the minimum-level threshold stays and a warning is
            // logged.
            minZoomRange?.let {
                threshold = (MAX_MAP_ZOOM_LEVEL * it) / 100f
            } ?: Timber.w(Exception("MIN LEVEL RETURNED BUT A CATEGORY WAS SELECTED!"))
        } else if (mapZoom > threshold) {
            // Otherwise, past the minimum level, the threshold is the server request zoom
            threshold = zoomLevelToRequestServerOnMove
        }

        return threshold
    }

    /**
     * items is copied before iteration, so the tree is filled from a snapshot. The new tree
     * replaces quadTree and is returned for callers that need a non-null value.
     */
    private fun initQuadTree(): MapQuadTree {
        val quad = MapQuadTree(networkBounds.toBoundingBox(), quadTreeCapacity, quadTreeLevel)
        items.toMutableMap().forEach { (_, u) -> quad.insertOrIgnore(u) }
        quadTree = quad

        return quad
    }

    internal fun removeMarker(mapItemId: String) {
        // If a marker is in BIG format, it shouldn't be removed
        if (mapItemId == currentBigMarker?.first?.id) return

        // An IllegalArgumentException from the marker's remove is logged, and the id leaves
        // markers either way.
        try {
            markers[mapItemId]?.remove()
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
        }
        markers.remove(mapItemId)
    }

    private fun updateMarker(marker: Marker, item: MapItem) {
        // Don't update the marker if it is the current BIG marker
        if (item.id == currentBigMarker?.first?.id) {
            return
        }

        // Icon, anchor and tag are replaced in that order. An IllegalArgumentException stops the
        // remaining steps and is logged.
        val (xAnchor, yAnchor) = getMarkerAnchorFromItem(item)
        try {
            marker.setIcon(getClusteringBitmap(item))
            marker.setAnchor(xAnchor, yAnchor)
            marker.tag = item
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
        }
    }

    private fun getClusteringBitmap(item: MapItem): BitmapDescriptor? {
        return when (item.markerType) {
            MapItem.MarkerType.REDUCE -> getReducedBitmap(item)
            MapItem.MarkerType.FULL -> aroundMeDelegate.getBitmapDescriptor(item)
            // error throws IllegalStateException. displayMarkers only asks for icons of REDUCE and
            // FULL items.
            MapItem.MarkerType.UNDEFINED -> error("UNDEFINED MarkerType should not have an icon requested")
        }
    }

    private fun getReducedBitmap(item: MapItem): BitmapDescriptor {
        // Branded items use their brand's primary color, parsed with Color.WHITE passed to
        // parseColor; other items resolve their color resource.
        val color = (item as? AroundMeItem.Branded)?.brand?.primaryColor?.let { primaryColor ->
            primaryColor.parseColor(Color.WHITE)
        } ?: context.getCompatColor(item.colorRes)

        // Dots are cached in the shared mapIconsBitmaps, keyed by the color integer as a string,
        // so each color is drawn into a bitmap once.
        return MapKitViewModelDelegate.mapIconsBitmaps.get(color.toString()) ?: run {
            val drawable =
                AppCompatResources.getDrawable(context, R.drawable.circle_reduce_marker) as GradientDrawable
            drawable.setColor(color)
            BitmapDescriptorFactory.fromBitmap(drawable.toBitmap(markerReducedSize, markerReducedSize))
                .also { MapKitViewModelDelegate.mapIconsBitmaps.put(color.toString(), it) }
        }
    }

    private fun updateMarkerTypeForZoom(item: MapItem, zoomLevel: Float) {
        // The zoom here is a percentage. The small range is checked first, so an item in both
        // ranges gets REDUCE; any exception from the checks gives UNDEFINED.
        item.markerType = try {
            if (item.isInSmallRange(zoomLevel)) {
                MapItem.MarkerType.REDUCE
            } else if (item.isInFullRange(zoomLevel)) {
                MapItem.MarkerType.FULL
            } else {
                MapItem.MarkerType.UNDEFINED
            }
        } catch (e: Exception) {
            MapItem.MarkerType.UNDEFINED
        }
    }

    /**
     * markers and items are the default delegate's own collections, so both delegates read and
     * change the same state.
     */
    override val markers: LinkedHashMap<String, Marker>
        get() = aroundMeDelegate.markers


    override val items: MutableMap<String, MapItem>
        get() = aroundMeDelegate.items

    /**
     * These properties are forwarded to the same-named properties on aroundMeDelegate.
     */
    override var currentBigMarker: Pair<MapItem, Marker>? by aroundMeDelegate::currentBigMarker
    override var markerOptions by aroundMeDelegate::markerOptions
    override var markersShowedByZoomLevel by aroundMeDelegate::markersShowedByZoomLevel
    override var categoryProximity by aroundMeDelegate::categoryProximity

    private fun quadTesting(items: List<MapItem>) {
        var tryNumber = 0

        for (i in 1..5) {
            val step = 300 * i

            innerQuadTesting(items, step, 5, tryNumber) ; tryNumber++
            innerQuadTesting(items, step, 7, tryNumber) ; tryNumber++
            innerQuadTesting(items, step, 9, tryNumber) ; tryNumber++
            innerQuadTesting(items, step, 11, tryNumber) ; tryNumber++
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun innerQuadTesting(items: List<MapItem>, capacity: Int, level: Int, tryNumber: Int) {
        var errorsCount = 0
        val elapsed = measureTime {
            val quad = MapQuadTree(networkBounds.toBoundingBox(), capacity, level)
            items.forEach {
                try {
                    quad.insertOrIgnore(it)
                } catch (e: Exception) {
                    errorsCount++
                }
            }
        }

        Timber.d("QuadTesting $tryNumber (${capacity}-${level}) took : $elapsed w/ $errorsCount")
    }

    /**
     * Example: zoom 15.75 gives 1575 / 21 = 75 percent.
     */
    private fun getZoomPercentage(zoomLevel: Float) = ((zoomLevel * 100) / MAX_MAP_ZOOM_LEVEL)
}
