// Stand-in for the map renderer's objects: what PlainMapKit keeps for each marker, line, shape and
// overlay that the code adds, with the values the code set and a remove() that takes it off the map.
package standins.maps

import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.calberio.maps.model.TileOverlay
import com.calberio.maps.model.TileOverlayOptions
import java.util.concurrent.atomic.AtomicInteger

private val ids = AtomicInteger()

class PlainMarker(override var position: LatLng, options: MarkerOptions, private val onRemove: (PlainMarker) -> Unit) : Marker {
    override val id = "m${ids.incrementAndGet()}"
    override var tag: Any? = null
    val title: String? = options.title
    var icon: BitmapDescriptor? = options.icon
        private set
    var anchor = options.anchorU to options.anchorV
        private set

    override fun setIcon(icon: BitmapDescriptor?) { this.icon = icon }
    override fun setAnchor(anchorU: Float, anchorV: Float) { anchor = anchorU to anchorV }
    override fun remove() = onRemove(this)
}

class PlainPolyline(options: PolylineOptions, private val onRemove: (PlainPolyline) -> Unit) : Polyline {
    override val id = "pl${ids.incrementAndGet()}"
    override var tag: Any? = null
    override var isGeodesic = options.isGeodesic ?: false
    override var points: List<LatLng> = options.points.toList()
    override var width = options.width ?: 10f
    override var jointType = options.jointType ?: 0
    override var color = options.color ?: 0xFF000000.toInt()
    override var isClickable = options.isClickable ?: false
    override var isVisible = options.isVisible ?: true
    override var zIndex = options.zIndex ?: 0f
    override fun remove() = onRemove(this)
}

class PlainPolygon(options: PolygonOptions, private val onRemove: (PlainPolygon) -> Unit) : Polygon {
    override val id = "pg${ids.incrementAndGet()}"
    override var tag: Any? = null
    val points: List<LatLng> = options.points.toList()
    val fillColor = options.fillColor
    override fun remove() = onRemove(this)
}

class PlainCircle(options: CircleOptions, private val onRemove: (PlainCircle) -> Unit) : Circle {
    override val id = "c${ids.incrementAndGet()}"
    override var tag: Any? = null
    override var center = options.center ?: LatLng(0.0, 0.0)
    override var fillColor = options.fillColor ?: 0
    override var strokeColor = options.strokeColor ?: 0xFF000000.toInt()
    override var strokeWidth = options.strokeWidth ?: 10f
    override var radius = options.radius ?: 0.0
    override var isVisible = options.isVisible ?: true
    override var zIndex = options.zIndex ?: 0f
    override fun remove() = onRemove(this)
}

class PlainTileOverlay(val options: TileOverlayOptions, private val onRemove: (PlainTileOverlay) -> Unit) : TileOverlay {
    var cacheClears = 0
        private set
    override fun remove() = onRemove(this)
    /**
     * Only counts the calls here. A Google map drops its cached tiles and fetches them again from
     * the overlay's tile provider.
     */
    override fun clearTileCache() { cacheClears++ }
}
