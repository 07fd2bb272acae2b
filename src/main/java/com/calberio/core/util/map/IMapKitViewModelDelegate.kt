package com.calberio.core.util.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.coroutines.channels.Channel

/**
 * Each map-less suspend function below has a non-suspending twin that takes the MapKit explicitly,
 * for callers that already hold the map.
 */
interface IMapKitViewModelDelegate {
    var hasLocation: Boolean
    var savedPosition: LatLng?
    /**
     * Null means no saved level, so zoom-less move and animate calls reset the zoom instead.
     */
    var savedZoomLevel: Float?

    val operatorIconsStack: Set<String>

    var polyline: MutableList<Polyline>
    var polygons: MutableList<Polygon>
    /**
     * Read-only here, unlike polyline and polygons, so callers cannot replace the circle list
     * through this interface.
     */
    val circles: MutableList<Circle>
    val mapReadyChannel: Channel<MapKit>

    /**
     * Per the move and animate contracts below, every one of those calls sets this to true.
     */
    var mapMovedByApi: Boolean

    var map: MapKit?

    fun onCleared()
    fun onMapReady(map: MapKit)

    fun resetCurrentZoomLevel()

    /**
     * The result is nullable, so callers must handle a missing marker.
     */
    suspend fun addMarker(markerOption: MarkerOptions): Marker?

    fun MapKit.setOptions()

    /**
     * Move the [map] to the given [latLng] coordinate with optional [zoom] value
     * Set also the [mapMovedByApi] to true.
     *
     * - If the the value [zoom] equals null, put the value ([savedZoomLevel]) if not null. If null,
     *   reset the current zoom level [resetCurrentZoomLevel].
     * - If the map is in usual mode, the "auto unlock" mode will be used
     */
    suspend fun moveMapTo(latLng: LatLng, zoom: Float? = null)

    /**
     * The result is R?, so callers get a nullable value even when block itself returns non-null.
     */
    suspend fun <R> whenMapIsReady(block: suspend (MapKit) -> R): R?

    /**
     * Move the [map] to the given [latLng] coordinate with optional [zoom] value
     * Set also the [mapMovedByApi] to true.
     *
     * - If the the value [zoom] equals null, put the value ([savedZoomLevel]) if not null. If null,
     *   reset the current zoom level [resetCurrentZoomLevel].
     */
    fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float? = null)

    /**
     * Move the [map] to the given [latLngBounds] coordinate with the given [padding] value
     * Set also the [mapMovedByApi] to true.
     */
    suspend fun moveMapTo(latLngBounds: LatLngBounds, padding: Int)

    /**
     * Move the [map] to the given [latLngBounds] coordinate with the given [padding] value
     * Set also the [mapMovedByApi] to true.
     */
    fun moveMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int)

    /**
     * Animate the [map] to the given [latLng] coordinate with optional [zoom] value
     * Set also the [mapMovedByApi] to true.
     *
     * - If the the value [zoom] equals null, put the value ([savedZoomLevel]) if not null. If null,
     *   reset the current zoom level [resetCurrentZoomLevel].
     * - If the map is in usual mode, the "auto unlock" mode will be used
     */
    suspend fun animateMapTo(latLng: LatLng, zoom: Float? = null)

    /**
     * Animate the [map] to the given [latLng] coordinate with optional [zoom] value
     * Set also the [mapMovedByApi] to true.
     *
     * - If the the value [zoom] equals null, put the value ([savedZoomLevel]) if not null. If null,
     *   reset the current zoom level [resetCurrentZoomLevel].
     */
    fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float? = null)

    /**
     * Animate the [map] to the given [latLngBounds] coordinate with the given [padding] value
     * Set also the [mapMovedByApi] to true.
     */
    suspend fun animateMapTo(latLngBounds: LatLngBounds, padding: Int)

    /**
     * Animate the [map] to the given [latLngBounds] coordinate with the given [padding] value
     * Set also the [mapMovedByApi] to true.
     */
    fun animateMapTo(map: MapKit, latLngBounds: LatLngBounds, padding: Int)

    /**
     * Same split as moveMapTo: this variant suspends, and the next one takes the map directly.
     */
    suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)
    fun setMapPadding(map: MapKit, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    /**
     * Get the bitmap from map style stops list.
     * @see getBrandBitmapDescriptor
     */
    fun getBitmapDescriptor(
        brand: AppNetwork.Operator?,
        iconSize: Int? = null,
        @DrawableRes iconRes: Int,
        @ColorRes colorRes: Int,
        onBitmapRetrieved: (operatorId: String, bitmap: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor?

    fun getBrandBitmapDescriptor(
        brand: AppNetwork.Operator,
        iconSize: Int? = null,
        onBitmapRetrieved: (operatorId: String, bitmap: BitmapDescriptor?) -> Unit,
    ): BitmapDescriptor?
}
