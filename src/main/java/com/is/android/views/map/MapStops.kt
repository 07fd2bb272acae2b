/*
 * A stop point map built through newInstance, which stores the lite mode flag in the arguments for
 * onCreateView to apply. setStopOverlayAndPath keeps the overlay and path, adds one marker per
 * stop point that has coordinates, with the selected one added last, then frames everything.
 * centerOnContent reads those two fields again when the center action is tapped, this time with
 * animation. The previous and next callbacks do nothing here.
 */
package com.`is`.android.views.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.R
import com.`is`.android.components.overlay.StopPointOverlay
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.tools.MapTools
import com.`is`.android.views.base.fragments.GenericMapFragment

/**
 * Map of the stop points of a next departures screen, with the walking path to them. The selected
 * stop point's marker is drawn last, on top of the others.
 */
class MapStops : GenericMapFragment<StopPoint>(), GenericMapFragment.OnGenericMapActions {

    companion object {
        private const val EXTRA_LITE_MODE = "MapStops.extra.lite_mode"

        fun newInstance(callback: MapViewCreatedListener?, liteMode: Boolean): MapStops = MapStops().apply {
            this.callback = callback
            arguments = Bundle().apply { putBoolean(EXTRA_LITE_MODE, liteMode) }
        }
    }

    private var stopOverlay: StopPointOverlay? = null
    private var pathPoints: List<LatLng> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or a missing flag both give false, which means a full map.
        setLiteMode(arguments?.getBoolean(EXTRA_LITE_MODE, false) ?: false)
        setOnActionsListener(this)
        val root = FrameLayout(inflater.context)
        initViews(root)
        return initAndWrapView(root)
    }

    /**
     * Draws the stop points of overlay and the given path (already drawn as a polyline by the
     * caller), then frames them all.
     */
    fun setStopOverlayAndPath(overlay: StopPointOverlay, points: List<LatLng>) {
        stopOverlay = overlay
        pathPoints = points
        // Without a map view the overlay and path are still kept for centerOnContent, but no
        // markers are added and no framing happens.
        val map = mapView ?: return
        val selected = overlay.indexMarkerSelected
        // Every index except the selected one, then the selected one. For example, size 4 and
        // selected 1 give [0, 2, 3, 1]; a selected index outside 0 until size, such as -1, is
        // dropped and gives [0, 1, 2, 3].
        val order = (0 until overlay.size()).filter { it != selected } + listOfNotNull(selected.takeIf { it in 0 until overlay.size() })
        order.forEach { index ->
            val stopPoint = overlay.getItem(index)
            // A stop point missing its latitude or longitude gets no marker and is skipped.
            val lat = stopPoint.lat ?: return@forEach
            val lon = stopPoint.lon ?: return@forEach
            val options = MarkerOptions()
                .position(LatLng(lat, lon))
                .title(stopPoint.name)
            // Without an overlay icon the marker keeps the map's default icon.
            overlay.getIcon(index)?.let { options.icon(BitmapDescriptorFactory.fromBitmap(it)) }
            map.addMarker(options)
        }
        // The first framing is not animated; only the center action animates.
        centerOnContent(false)
    }

    override fun onCenterActionClick() {
        centerOnContent(true)
    }

    override fun enableMapPrevious(enabled: Boolean) = Unit

    override fun enableMapNext(enabled: Boolean) = Unit

    /**
     * Frames the stop points that have coordinates together with the path points, padded by
     * map_stops_padding; it does nothing until an overlay has been set.
     */
    private fun centerOnContent(animate: Boolean) {
        val overlay = stopOverlay ?: return
        val stopPositions = (0 until overlay.size()).mapNotNull { index ->
            val stopPoint = overlay.getItem(index)
            val lat = stopPoint.lat ?: return@mapNotNull null
            val lon = stopPoint.lon ?: return@mapNotNull null
            LatLng(lat, lon)
        }
        MapTools.centerMap(stopPositions + pathPoints, mapView, animate, resources.getDimensionPixelSize(R.dimen.map_stops_padding))
    }
}
