// Stand-in for the map renderer (Google Maps needs Play services, which Robolectric runs lack): a plain
// MapKit that keeps what the code puts on the map and answers camera, projection and visible-region
// calls from its camera with the Web Mercator projection, over a viewport of the map view's size.
package standins.maps

import android.graphics.Point
import com.calberio.maps.CameraUpdate
import com.calberio.maps.MapKit
import com.calberio.maps.Projection
import com.calberio.maps.UiSettings
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.MapStyleOptions
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions
import com.calberio.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min

class PlainMapKit(private val viewportSize: () -> Pair<Int, Int>) : MapKit {

    override var mapType: Int = MapKit.MAP_TYPE_NORMAL
    override var isMyLocationEnabled: Boolean = false
    override val uiSettings: UiSettings = PlainUiSettings()
    override var cameraPosition: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        private set

    val markers = mutableListOf<PlainMarker>()
    val polylines = mutableListOf<PlainPolyline>()
    val polygons = mutableListOf<PlainPolygon>()
    val circles = mutableListOf<PlainCircle>()
    val tileOverlays = mutableListOf<PlainTileOverlay>()
    var mapStyle: MapStyleOptions? = null
        private set
    var padding = intArrayOf(0, 0, 0, 0)
        private set

    var markerClickListener: MapKit.OnMarkerClickListener? = null
    var mapClickListener: MapKit.OnMapClickListener? = null
    var mapLongClickListener: MapKit.OnMapLongClickListener? = null
    var polygonClickListener: MapKit.OnPolygonClickListener? = null
    var polylineClickListener: MapKit.OnPolylineClickListener? = null
    var circleClickListener: MapKit.OnCircleClickListener? = null
    var infoWindowClickListener: MapKit.OnInfoWindowClickListener? = null
    private var infoWindowLongClickListener: MapKit.OnInfoWindowLongClickListener? = null
    private var infoWindowCloseListener: MapKit.OnInfoWindowCloseListener? = null
    private var markerDragListener: MapKit.OnMarkerDragListener? = null
    private var cameraChangeListener: MapKit.OnCameraChangeListener? = null
    private var cameraIdleListener: MapKit.OnCameraIdleListener? = null
    private var cameraMoveCanceledListener: MapKit.OnCameraMoveCanceledListener? = null
    private var cameraMoveListener: MapKit.OnCameraMoveListener? = null
    private var cameraMoveStartedListener: MapKit.OnCameraMoveStartedListener? = null

    override val projection: Projection
        get() = MercatorProjection(cameraPosition, viewportSize())

    /**
     * Jumps at once, like moveCamera. A Google map animates over time, calling its move listeners
     * during the animation and its idle listener only when the animation ends.
     */
    override fun animateCamera(cameraUpdate: CameraUpdate) = moveCamera(cameraUpdate)

    override fun moveCamera(cameraUpdate: CameraUpdate) {
        val (width, height) = viewportSize()
        cameraPosition = when (val update = cameraUpdate.update) {
            is CameraUpdate.Update.LatLngUpdate -> camera(update.latLng, cameraPosition.zoom)
            is CameraUpdate.Update.LatLngZoomUpdate -> camera(update.latLng, update.zoom)
            is CameraUpdate.Update.CameraPositionUpdate -> update.cameraPosition
            is CameraUpdate.Update.LatLngBoundsUpdate -> fit(update.latLngBounds, width, height, update.padding)
            is CameraUpdate.Update.LatLngWidthHeightBoundsUpdate -> fit(update.latLngBounds, update.width, update.height, update.padding)
        }
        cameraMoveStartedListener?.onCameraMoveStarted(MapKit.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        cameraMoveListener?.onCameraMove()
        cameraChangeListener?.onCameraChange(cameraPosition)
        cameraIdleListener?.onCameraIdle()
    }

    override fun stopAnimation() {
        cameraMoveCanceledListener?.onCameraMoveCanceled()
    }

    override fun addCircle(circle: CircleOptions): Circle = PlainCircle(circle, circles::remove).also { circles.add(it) }

    override fun addPolygon(polygon: PolygonOptions): Polygon = PlainPolygon(polygon, polygons::remove).also { polygons.add(it) }

    override fun addPolyline(polyline: PolylineOptions): Polyline = PlainPolyline(polyline, polylines::remove).also { polylines.add(it) }

    override fun addTileOverlay(tile: TileOverlayOptions): TileOverlay = PlainTileOverlay(tile, tileOverlays::remove).also { tileOverlays.add(it) }

    override fun addMarker(marker: MarkerOptions): Marker? {
        val position = marker.position ?: return null
        return PlainMarker(position, marker, markers::remove).also { markers.add(it) }
    }

    override fun clear() {
        markers.clear()
        polylines.clear()
        polygons.clear()
        circles.clear()
        tileOverlays.clear()
    }

    override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        padding = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Always reports success here. A Google map returns false when the style can't be parsed.
     */
    override fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean {
        mapStyle = mapStyleOptions
        return true
    }

    /** The map has nothing to load: the callback runs at once. */
    override fun setOnMapLoadedCallback(callback: MapKit.OnMapLoadedCallback) = callback.onMapLoaded()

    override fun setOnInfoWindowClickListener(listener: MapKit.OnInfoWindowClickListener) { infoWindowClickListener = listener }
    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener) { markerClickListener = listener }
    override fun setOnMarkerDragListener(listener: MapKit.OnMarkerDragListener) { markerDragListener = listener }
    override fun setOnInfoWindowLongClickListener(listener: MapKit.OnInfoWindowLongClickListener) { infoWindowLongClickListener = listener }
    override fun setOnInfoWindowCloseListener(listener: MapKit.OnInfoWindowCloseListener) { infoWindowCloseListener = listener }
    override fun setOnPolylineClickListener(listener: MapKit.OnPolylineClickListener) { polylineClickListener = listener }
    override fun setOnPolygonClickListener(listener: MapKit.OnPolygonClickListener) { polygonClickListener = listener }
    override fun setOnCircleClickListener(listener: MapKit.OnCircleClickListener) { circleClickListener = listener }
    @Deprecated("Deprecated ong Google' side")
    override fun setOnCameraChangeListener(listener: MapKit.OnCameraChangeListener) { cameraChangeListener = listener }
    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener) { cameraIdleListener = listener }
    override fun setOnCameraMoveCanceledListener(listener: MapKit.OnCameraMoveCanceledListener) { cameraMoveCanceledListener = listener }
    override fun setOnCameraMoveListener(listener: MapKit.OnCameraMoveListener) { cameraMoveListener = listener }
    override fun setOnCameraMoveStartedListener(listener: MapKit.OnCameraMoveStartedListener) { cameraMoveStartedListener = listener }
    override fun setOnMapLongClickListener(listener: MapKit.OnMapLongClickListener) { mapLongClickListener = listener }
    override fun setOnMapClickListener(listener: MapKit.OnMapClickListener) { mapClickListener = listener }

    /** A tap on a marker, as the map would report it: the marker listener first, then nothing else if it consumed it. */
    fun clickMarker(marker: Marker): Boolean = markerClickListener?.onMarkerClick(marker) ?: false

    private fun camera(target: LatLng, zoom: Float) =
        CameraPosition.Builder().target(target).zoom(zoom).bearing(cameraPosition.bearing).tilt(cameraPosition.tilt).build()

    private fun fit(bounds: LatLngBounds, width: Int, height: Int, padding: Int): CameraPosition {
        val usableWidth = max(1, width - 2 * padding)
        val usableHeight = max(1, height - 2 * padding)
        val ne = MercatorProjection.world(bounds.northeast)
        val sw = MercatorProjection.world(bounds.southwest)
        val worldWidth = ((ne.first - sw.first + 1.0) % 1.0).takeIf { it > 0 } ?: 1e-9
        val worldHeight = (sw.second - ne.second).takeIf { it > 0 } ?: 1e-9
        val zoom = min(log2(usableWidth / (worldWidth * TILE)), log2(usableHeight / (worldHeight * TILE)))
        // Zoom is clamped to fixed limits of 2 and 21 here. A Google map's zoom limits depend on
        // the place and the map type.
        return camera(bounds.center, zoom.toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM))
    }

    /**
     * Ignores the camera's bearing and tilt and the map padding, all of which a Google map's
     * projection takes into account.
     */
    private class MercatorProjection(private val camera: CameraPosition, private val size: Pair<Int, Int>) : Projection {
        private val scale = TILE * Math.pow(2.0, camera.zoom.toDouble())
        private val center = world(camera.target ?: LatLng(0.0, 0.0))

        override fun toScreenLocation(latLng: LatLng): Point {
            val (x, y) = world(latLng)
            return Point(((x - center.first) * scale + size.first / 2.0).toInt(), ((y - center.second) * scale + size.second / 2.0).toInt())
        }

        override fun fromScreenLocation(point: Point): LatLng {
            val x = center.first + (point.x - size.first / 2.0) / scale
            val y = center.second + (point.y - size.second / 2.0) / scale
            val longitude = (((x % 1.0) + 1.0) % 1.0) * 360.0 - 180.0
            val latitude = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)
            return LatLng(latitude, longitude)
        }

        override val visibleRegion: VisibleRegion
            get() {
                val southwest = fromScreenLocation(Point(0, size.second))
                val northeast = fromScreenLocation(Point(size.first, 0))
                return object : VisibleRegion {
                    override val latLngBounds = LatLngBounds(southwest, northeast)
                }
            }

        companion object {
            /** Position on a world of size 1 (x east, y south). */
            fun world(latLng: LatLng): Pair<Double, Double> {
                val sin = Math.sin(Math.toRadians(latLng.latitude.coerceIn(-85.0511, 85.0511)))
                return (latLng.longitude + 180.0) / 360.0 to 0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)
            }
        }
    }

    companion object {
        private const val TILE = 256.0
        private const val MIN_ZOOM = 2f
        private const val MAX_ZOOM = 21f
    }
}

private class PlainUiSettings : UiSettings {
    override var isMyLocationButtonEnabled = true
    override var isRotateGesturesEnabled = true
    override var isZoomGesturesEnabled = true
    override var isZoomControlsEnabled = false
    override var isCompassEnabled = true
    override var isTiltGesturesEnabled = true
    override var isMapToolbarEnabled = true
}
