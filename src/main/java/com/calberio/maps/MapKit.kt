package com.calberio.maps

import android.location.Location
import android.view.View

import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MapStyleOptions
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions

/**
 * Utility to work with a Map
 */
interface MapKit {
    /**
     * The map type, one of [MAP_TYPE_NONE], [MAP_TYPE_NORMAL], [MAP_TYPE_SATELLITE],
     * [MAP_TYPE_TERRAIN] or [MAP_TYPE_HYBRID].
     */
    var mapType: Int
    /**
     * Whether the my-location layer is drawn and its button can be shown; see
     * [UiSettings.isMyLocationButtonEnabled].
     */
    var isMyLocationEnabled: Boolean
    val uiSettings: UiSettings
    val projection: Projection
    val cameraPosition: CameraPosition

    interface OnMapLoadedCallback {
        fun onMapLoaded()
    }

    interface OnMyLocationClickListener {
        fun onMyLocationClick(location: Location)
    }

    interface OnMyLocationButtonClickListener {
        /**
         * Return true to consume the click. False lets the map run its default handling of the
         * button.
         */
        fun onMyLocationButtonClick(): Boolean
    }

    interface InfoWindowAdapter {
        /**
         * Return null from getInfoWindow to keep the default window frame and supply only the
         * contents through getInfoContents.
         */
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    interface OnInfoWindowCloseListener {
        fun onInfoWindowClose(marker: Marker)
    }

    interface OnInfoWindowLongClickListener {
        fun onInfoWindowLongClick(marker: Marker)
    }

    interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }

    /**
     * A drag reports start once, then drag repeatedly, then end once, even though they are
     * declared in a different order here.
     */
    interface OnMarkerDragListener {
        fun onMarkerDragEnd(marker: Marker)
        fun onMarkerDragStart(marker: Marker)
        fun onMarkerDrag(marker: Marker)
    }

    fun interface OnMarkerClickListener {
        /**
         * Return true to consume the click. False lets the map run its default marker handling.
         */
        fun onMarkerClick(marker: Marker): Boolean
    }

    interface OnPolylineClickListener {
        fun onPolylineClick(polyline: Polyline)
    }

    fun interface OnPolygonClickListener {
        fun onPolygonClick(polygon: Polygon)
    }

    interface OnCircleClickListener {
        fun onCircleClick(circle: Circle)
    }

    interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface OnCameraMoveCanceledListener {
        fun onCameraMoveCanceled()
    }

    interface OnCameraMoveListener {
        fun onCameraMove()
    }

    interface OnCameraChangeListener {
        fun onCameraChange(cameraPosition: CameraPosition)
    }

    interface OnCameraMoveStartedListener {
        /**
         * Receives one of the REASON_* constants below.
         */
        fun onCameraMoveStarted(cameraMoveStarted: Int)

        /**
         * Same numbers as the Google Maps SDK reason codes. Keep them equal when adding or
         * changing values.
         */
        companion object {

            const val REASON_GESTURE = 1

            const val REASON_API_ANIMATION = 2

            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    interface OnMapLongClickListener {
        fun onMapLongClick(latLng: LatLng)
    }

    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }

    /**
     * Moves the map according to the update with an animation.
     */
    fun animateCamera(cameraUpdate: CameraUpdate)

    /**
     * Adds a circle to this map. The style of the circle is specified by the options given.
     */
   fun addCircle(circle: CircleOptions): Circle

    /**
     * Adds a polygon to this map. The style of the polygon is specified by the options given.
     */
    fun addPolygon(polygon: PolygonOptions): Polygon

    /**
     * Adds a polyline to this map. The style of the polyline is specified by the parameters given.
     */
    fun addPolyline(polyline: PolylineOptions): Polyline

    /**
     * Adds a tile overlay to this map. The style of the tile overlay is specified by the parameters given.
     */
    fun addTileOverlay(tile: TileOverlayOptions): TileOverlay

    /**
     * Adds a marker to this map. The marker's style is specified by the options given.
     */
    fun addMarker(marker: MarkerOptions): Marker?

    /**
     * Sets padding within which UI controls will be displayed by the map.
     *
     * @param paddingLeft   Size in pixels of padding on the left.
     * @param paddingTop    Size in pixels of padding at the top.
     * @param paddingRight  Size in pixels of padding on the right.
     * @param paddingBottom Size in pixels of padding at the bottom.
     *
     */
    fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    /**
     * Sets a callback invoked when a marker's info window is clicked.
     *
     * @param listener Listener called when a map object's info window is clicked.
     */
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener)

    /**
     * Sets a callback invoked when a marker is clicked.
     */
    fun setOnMarkerClickListener(listener: OnMarkerClickListener)

    /**
     * Sets a callback for the start, progress and end of a marker drag.
     */
    fun setOnMarkerDragListener(listener: OnMarkerDragListener)

    /**
     * Sets a callback invoked when a marker's info window is long clicked.
     */
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener)

    /**
     * Sets a callback invoked when a marker's info window is closed.
     */
    fun setOnInfoWindowCloseListener(listener: OnInfoWindowCloseListener)

    /**
     * Sets a callback invoked when a polyline is clicked.
     */
    fun setOnPolylineClickListener(listener: OnPolylineClickListener)

    /**
     * Sets a callback invoked when a polygon is clicked.
     */
    fun setOnPolygonClickListener(listener: OnPolygonClickListener)

    /**
     * Sets a callback invoked when a circle is clicked.
     */
    fun setOnCircleClickListener(listener: OnCircleClickListener)

    /**
     * Stops any animation that is currently in progress. If no animation is currently in
     * progress, or the animation has finished executing, then calling this method is a no-op.
     *
     *
     * If an animation is stopped, you can not resume it.
     *
     */
    fun stopAnimation()

    /**
     * Google replaced this callback with the separate idle, move, move-started and move-canceled
     * listeners below.
     */
    @Deprecated("Deprecated ong Google' side")
    fun setOnCameraChangeListener(listener: OnCameraChangeListener)

    /**
     * Fires once the camera has stopped, after a gesture or an animation ends.
     */
    fun setOnCameraIdleListener(listener: OnCameraIdleListener)

    /**
     * Sets a callback invoked when a camera move is canceled.
     */
    fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener)

    /**
     * Sets a callback invoked while the camera moves.
     */
    fun setOnCameraMoveListener(listener: OnCameraMoveListener)

    /**
     * Sets a callback invoked when the camera starts moving.
     */
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener)

    /**
     * Sets a callback invoked when the map is long pressed.
     * @param listener the callback to be notified when a long press occurs on the map.
     */
    fun setOnMapLongClickListener(listener: OnMapLongClickListener)

    /**
     * Sets a callback invoked when the map is clicked.
     */
    fun setOnMapClickListener(listener: OnMapClickListener)

    /**
     * Delete all Polygons, Polylines, Markers, etc, from the map.
     */
    fun clear()

    /**
     * Sets a callback invoked when the map has finished loading.
     */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback)

    /**
     * Repositions the camera according to the instructions defined in the update. The move is
     * instantaneous.
     *
     * @param cameraUpdate the change that should be applied to the camera.
     */
    fun moveCamera(cameraUpdate: CameraUpdate)

    /**
     * Sets the map style.
     *
     * @param mapStyleOptions Specifies the style to use for the map.
     * @return True if the style was applied successfully.
     */
    fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean

    /**
     * Same numbers as the Google Maps SDK map type codes, so [mapType] accepts only 0 to 4.
     */
    companion object {

        const val MAP_TYPE_NONE = 0

        const val MAP_TYPE_NORMAL = 1

        const val MAP_TYPE_SATELLITE = 2

        const val MAP_TYPE_TERRAIN = 3

        const val MAP_TYPE_HYBRID = 4
    }
}
