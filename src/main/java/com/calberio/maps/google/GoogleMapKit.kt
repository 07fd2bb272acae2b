/*
 * Adapts a Google Maps GoogleMap to the library-neutral MapKit interface by forwarding every
 * member to one wrapped delegate. Options in the library's own model types pass through toGoogle()
 * on the way in. Google objects coming back, whether from add calls, getters or event callbacks,
 * pass through the matching Google* wrap on the way out. No state is kept besides the delegate, so
 * any state (overlays, style, padding, camera, listeners) lives in the GoogleMap itself.
 */
package com.calberio.maps.google

import com.google.android.gms.maps.GoogleMap
import com.calberio.maps.CameraUpdate
import com.calberio.maps.MapKit
import com.calberio.maps.MapKit.*
import com.calberio.maps.Projection
import com.calberio.maps.UiSettings
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.google.model.GoogleCameraPosition
import com.calberio.maps.google.model.GoogleCircle
import com.calberio.maps.google.model.GoogleMarker
import com.calberio.maps.google.model.GooglePolygon
import com.calberio.maps.google.model.GooglePolyline
import com.calberio.maps.google.model.GoogleTileOverlay
import com.calberio.maps.google.model.toGoogle
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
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
 * The wrapped delegate is private, so code outside this class reaches the underlying GoogleMap
 * only through unwrap in the companion.
 */
class GoogleMapKit(
    private val delegate: GoogleMap
    ): MapKit {

    companion object {

        fun wrap(delegate: GoogleMap): MapKit {
            return GoogleMapKit(delegate)
        }

        /**
         * Only accepts a MapKit produced by wrap or the constructor; any other MapKit
         * implementation makes the cast throw ClassCastException.
         */
        fun unwrap(wrapped: MapKit): GoogleMap {
            return (wrapped as GoogleMapKit).delegate
        }
    }

    /**
     * Wraps the delegate's current projection again on every read, so callers should read it after
     * a camera change rather than keep an older one.
     */
    override val projection: Projection get() = GoogleProjection.wrap(delegate.projection)

    /**
     * The integer goes to the delegate unchanged, so it must be one of GoogleMap's own map type
     * constants.
     */
    override var mapType: Int
        get() = delegate.mapType
        set(value) {
            delegate.mapType = value
        }

    override var isMyLocationEnabled: Boolean
        get() = delegate.isMyLocationEnabled
        set(value) {
            delegate.isMyLocationEnabled = value
        }

    override val uiSettings: UiSettings get() = GoogleUiSettings.wrap(delegate.uiSettings)

    override val cameraPosition: CameraPosition get() = GoogleCameraPosition.wrap(delegate.cameraPosition)

    /**
     * Returns null when the delegate returns no marker; otherwise the marker is wrapped so callers
     * only see the model Marker type.
     */
    override fun addMarker(marker: MarkerOptions): Marker? {
        val googleMarker: com.google.android.gms.maps.model.Marker? = delegate.addMarker(marker.toGoogle())
        return googleMarker?.let { GoogleMarker.wrap(it) }
    }

    /**
     * Unlike addMarker, the Google result is used as non-null and wrapped directly.
     */
    override fun addPolyline(polyline: PolylineOptions): Polyline {
        val googlePolyline = delegate.addPolyline(polyline.toGoogle())
        return GooglePolyline.wrap(googlePolyline)
    }

    override fun addPolygon(polygon: PolygonOptions): Polygon {
        val googlePolygon = delegate.addPolygon(polygon.toGoogle())
        return GooglePolygon.wrap(googlePolygon)
    }

    override fun addCircle(circle: CircleOptions): Circle {
        val googleCircle = delegate.addCircle(circle.toGoogle())
        return GoogleCircle.wrap(googleCircle)
    }

    /**
     * A null argument passes null to the delegate. The returned Boolean is whatever the delegate
     * reports for applying the style.
     */
    override fun setMapStyle(mapStyleOptions: MapStyleOptions?): Boolean = delegate.setMapStyle(mapStyleOptions?.toGoogle())

    override fun addTileOverlay(tile: TileOverlayOptions): TileOverlay {
        val tileOverlay = delegate.addTileOverlay(tile.toGoogle())
        return GoogleTileOverlay.wrap(tileOverlay)
    }

    override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        delegate.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Applies the update at once, while animateCamera below moves to the same target with
     * animation.
     */
    override fun moveCamera(cameraUpdate: CameraUpdate) {
        delegate.moveCamera(cameraUpdate.toGoogle())
    }

    override fun animateCamera(cameraUpdate: CameraUpdate) {
        delegate.animateCamera(cameraUpdate.toGoogle())
    }

    override fun stopAnimation() {
        delegate.stopAnimation()
    }

    /**
     * Removes overlays on the delegate; wrappers handed out earlier by the add methods still point
     * at the removed Google objects.
     */
    override fun clear() {
        delegate.clear()
    }

    /**
     * Each listener setter replaces whatever listener the delegate held for that event. The reason
     * code Google passes is forwarded as is.
     */
    override fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        delegate.setOnCameraMoveStartedListener {
            listener.onCameraMoveStarted(it)
        }
    }

    override fun setOnCameraMoveListener(listener: OnCameraMoveListener) {
        delegate.setOnCameraMoveListener {
            listener.onCameraMove()
        }
    }

    /**
     * Each reported position is wrapped in GoogleCameraPosition before reaching the listener.
     */
    override fun setOnCameraChangeListener(listener: OnCameraChangeListener) {
        delegate.setOnCameraChangeListener {
            listener.onCameraChange(GoogleCameraPosition.wrap(it))
        }
    }

    override fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener) {
        delegate.setOnCameraMoveCanceledListener {
            listener.onCameraMoveCanceled()
        }
    }

    override fun setOnCameraIdleListener(listener: OnCameraIdleListener) {
        delegate.setOnCameraIdleListener {
            listener.onCameraIdle()
        }
    }

    /**
     * The tapped Google LatLng is turned into the model type with toModel before the listener sees
     * it.
     */
    override fun setOnMapClickListener(listener: OnMapClickListener) {
        delegate.setOnMapClickListener {
            listener.onMapClick(it.toModel())
        }
    }

    override fun setOnMapLongClickListener(listener: OnMapLongClickListener) {
        delegate.setOnMapLongClickListener {
            listener.onMapLongClick(it.toModel())
        }
    }

    /**
     * The lambda's value is the listener's Boolean result and goes back to Google, which uses true
     * to mean the click was handled.
     */
    override fun setOnMarkerClickListener(listener: OnMarkerClickListener) {
        delegate.setOnMarkerClickListener {
            listener.onMarkerClick(GoogleMarker.wrap(it))
        }
    }

    override fun setOnMarkerDragListener(listener: OnMarkerDragListener) {
        // An object expression is used here because Google's drag listener declares three
        // callbacks, so a single lambda cannot implement it. Each callback wraps the dragged
        // marker and forwards it to the matching method.
        delegate.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(p0: com.google.android.gms.maps.model.Marker) {
                listener.onMarkerDrag(GoogleMarker.wrap(p0))
            }

            override fun onMarkerDragEnd(p0: com.google.android.gms.maps.model.Marker) {
                listener.onMarkerDragEnd(GoogleMarker.wrap(p0))
            }

            override fun onMarkerDragStart(p0: com.google.android.gms.maps.model.Marker) {
                listener.onMarkerDragStart(GoogleMarker.wrap(p0))
            }
        })
    }

    override fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener) {
        delegate.setOnInfoWindowClickListener {
            listener.onInfoWindowClick(GoogleMarker.wrap(it))
        }
    }

    override fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener) {
        delegate.setOnInfoWindowLongClickListener {
            listener.onInfoWindowLongClick(GoogleMarker.wrap(it))
        }
    }

    override fun setOnInfoWindowCloseListener(listener: OnInfoWindowCloseListener) {
        delegate.setOnInfoWindowCloseListener {
            listener.onInfoWindowClose(GoogleMarker.wrap(it))
        }
    }

    /**
     * Wraps the MapKit callback so the delegate calls onMapLoaded once the map reports it has
     * loaded.
     */
    override fun setOnMapLoadedCallback(listener: OnMapLoadedCallback) {
        delegate.setOnMapLoadedCallback {
            listener.onMapLoaded()
        }
    }

    override fun setOnCircleClickListener(listener: OnCircleClickListener) {
        delegate.setOnCircleClickListener {
            listener.onCircleClick(GoogleCircle.wrap(it))
        }
    }

    override fun setOnPolygonClickListener(listener: OnPolygonClickListener) {
        delegate.setOnPolygonClickListener {
            listener.onPolygonClick(GooglePolygon.wrap(it))
        }
    }

    /**
     * Like the circle and polygon listeners above, the clicked Google overlay is wrapped before
     * being passed on.
     */
    override fun setOnPolylineClickListener(listener: OnPolylineClickListener) {
        delegate.setOnPolylineClickListener {
            listener.onPolylineClick(GooglePolyline.wrap(it))
        }
    }
}
