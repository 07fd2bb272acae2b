/*
 * Drives a map screen that shows the user's position and a traffic tile overlay built from WMS
 * URLs. onMapReady stores the map, configures it and installs a URL tile provider. Each tile
 * request turns the tile's x, y and zoom into a geographic box and asks the repository for a URL
 * for the current layer. Switching layers replaces currentLayer and clears the tile cache so tiles
 * are fetched again. updateMapGroundOverlay must not be called before onMapReady.
 */
package com.`is`.android.views.thematicmap.ui

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions
import com.calberio.maps.model.UrlTileProvider
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.R
import com.`is`.android.infrastructure.location.FusedLocationClient
import com.`is`.android.sharedextensions.toPx
import com.`is`.android.views.thematicmap.model.BoundingBox
import com.`is`.android.views.thematicmap.model.MapScreenSize
import com.`is`.android.views.thematicmap.model.ThematicLayer
import com.`is`.android.views.thematicmap.model.ThematicMapRepository

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThematicGoogleMapViewModel(
    private val thematicMapRepository: ThematicMapRepository,
    private val locationClient: FusedLocationClient,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), OnMapReadyCallback {

    private var lastMapPosition: LatLng? = null
    private var lastMapPositionRequested: LatLng? = null
    private lateinit var map: MapKit
    private lateinit var tileOverlay: TileOverlay
    private val parentJob = Job()
    /**
     * Work runs on the io dispatcher under parentJob, so cancelling parentJob in onCleared also
     * stops a pending location lookup.
     */
    private val scope = CoroutineScope(dispatcherProvider.io + parentJob)
    /**
     * This is read every time a tile URL is built, so a change affects only tiles requested after
     * the change.
     */
    private var currentLayer: ThematicLayer = ThematicLayer.TrafficColor0
    val isTargetImageLoading = ObservableBoolean(false)

    override fun onMapReady(map: MapKit) {
        // The position is fetched on io, and the camera move and marker are switched back to the
        // main dispatcher.
        scope.launch {
            val position = locationClient.getLastOrNetworkPosition()
            withContext(dispatcherProvider.main) {
                moveTo(map, position, MAP_ZOOM_LEVEL)
                addUserMarker(map, position)
            }
        }
        // setOptions runs synchronously, so the tile overlay exists when onMapReady returns, even
        // before the location coroutine finishes.
        setOptions(map, locationClient.checkLocationPermission())
        lastMapPosition = map.cameraPosition.target
        lastMapPositionRequested = lastMapPosition
        this.map = map
    }

    private fun setOptions(map: MapKit, hasLocationPermission: Boolean) {
        if (hasLocationPermission) {
            map.isMyLocationEnabled = true
        }
        with(map.uiSettings) {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
        }
        // The same pixel size is used for the provider's tile dimensions and for the WMS width and
        // height, so each server image fills exactly one tile.
        val tileSize = 256.toPx()
        tileOverlay = map.addTileOverlay(TileOverlayOptions()
            .tileProvider(object : UrlTileProvider(tileSize, tileSize) {
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                    return thematicMapRepository.buildGeoserverUrl(
                        currentLayer,
                        createMapBoundingBox(x, y, zoom),
                        MapScreenSize(tileSize, tileSize, zoom))
                }
            })
            .fadeIn(true))
    }

    override fun onCleared() {
        super.onCleared()
        parentJob.cancel()
        // tileOverlay is lateinit and is set only once onMapReady has run.
        if (::tileOverlay.isInitialized) {
            tileOverlay.remove()
        }
    }

    /**
     * Int.MIN_VALUE defaults mean no tile was given. If any argument is missing, the method
     * returns the camera's visible bounds, which requires map to be set. Otherwise it returns the
     * tile's own bounds.
     */
    private fun createMapBoundingBox(x: Int = Int.MIN_VALUE, y: Int = Int.MIN_VALUE, zoom: Int = Int.MIN_VALUE): BoundingBox {
        if (x == Int.MIN_VALUE || y == Int.MIN_VALUE || zoom == Int.MIN_VALUE) {
            val latLngBounds = map.projection.visibleRegion.latLngBounds
            return BoundingBox(
                latLngBounds.southwest.longitude,
                latLngBounds.southwest.latitude,
                latLngBounds.northeast.longitude,
                latLngBounds.northeast.latitude)
        }

        // Converts a tile y position expressed in degrees into a latitude (Web Mercator)
        val yToLat: (Double) -> Double = {
            Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(it)))) - 90
        }

        // Here 1 shl zoom is the tile count per axis. For example, with zoom 1, x 0 and y 0: west
        // is -180 and east is 0. North is yToLat(180), which is about 85.05, and south is
        // yToLat(0), which is 0.
        val west = x / (1 shl zoom).toDouble() * 360.toDouble() - 180
        val north = yToLat(180.toDouble() - y / (1 shl zoom).toDouble() * 360.toDouble())
        val east = (x.toDouble() + 1) / (1 shl zoom).toDouble() * 360.toDouble() - 180
        val south = yToLat(180.toDouble() - (y.toDouble() + 1) / (1 shl zoom).toDouble() * 360.toDouble())

        // The argument order (west, south, east, north) matches the fallback's (min longitude, min
        // latitude, max longitude, max latitude).
        return BoundingBox(west, south, east, north)
    }

    /**
     * With a zoom the camera moves and zooms; with null it keeps the current zoom.
     */
    internal fun moveTo(map: MapKit, latLng: LatLng, zoom: Float? = null) =
        map.moveCamera(zoom?.let { CameraUpdateFactory.newLatLngZoom(latLng, it) } ?: CameraUpdateFactory.newLatLng(latLng))

    internal fun addUserMarker(map: MapKit, currentLocation: LatLng) {
        map.addMarker(MarkerOptions()
            .position(currentLocation)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_around_me_pin)))
    }

    fun updateMapGroundOverlay(layer: ThematicLayer) {
        currentLayer = layer
        // Clearing the cache makes the map request tiles again, so getTileUrl picks up the new
        // layer. tileOverlay is lateinit and throws if onMapReady has not run.
        tileOverlay.clearTileCache()
    }

    companion object {
        /**
         * This is the zoom for the first camera move to the user's position.
         */
        const val MAP_ZOOM_LEVEL = 16f
    }
}
