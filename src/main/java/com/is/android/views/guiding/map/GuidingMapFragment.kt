/*
 * Draws the guided journey's shape on the map and moves the camera. The journey comes from the
 * parent GuidingFragment's view model. drawJourney runs both when guidingRoadMapArgs changes and
 * once the map is ready, since either can come first, and returns early while the map, context or
 * shape is missing. Each draw clears the map, redraws the polylines of every mode, then centres on
 * the shape's points; the centre action repeats only that centring.
 */
package com.`is`.android.views.guiding.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.model.LatLng
import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.tools.MapTools
import com.`is`.android.tools.PolylineTools
import com.`is`.android.tools.Tools
import com.`is`.android.views.base.fragments.GenericMapFragment
import com.`is`.android.views.guiding.GuidingFragment

/**
 * Map of the guiding screen: the guided journey and the user's position.
 */
class GuidingMapFragment : GenericMapFragment<Any>(), GenericMapFragment.OnGenericMapActions {

    /**
     * Lazy, so the parent is looked up on first use, once attached; if the parent is not a
     * GuidingFragment the cast throws.
     */
    private val viewModel by lazy { (requireParentFragment() as GuidingFragment).viewModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        initViews(root)
        return initAndWrapView(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnActionsListener(this)
        viewModel.guidingRoadMapArgs.observe(viewLifecycleOwner) { drawJourney() }
    }

    override fun onMapReady(map: MapKit) {
        super.onMapReady(map)
        // Posted to run on a later pass of the main thread instead of inside the map's callback.
        view?.post { drawJourney() }
    }

    /**
     * Follows the user's position.
     */
    fun goToPosition(position: LatLng) {
        // Does nothing while the map is not ready.
        mapView?.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    private fun drawJourney() {
        val map = mapView ?: return
        val context = context ?: return
        val shape = viewModel.guidingRoadMapArgs.value?.tripShape ?: return
        // Clearing first keeps each redraw from stacking polylines and markers on the previous
        // ones.
        map.clear()
        // A shape not loaded from the journey draws nothing but is still centred on.
        if (shape.shapeLoadedFromJourney()) {
            PolylineTools.drawWalkPolyline(map, shape.getPathsPointsWalk(), context)
            PolylineTools.drawExitDirectionPolyline(map, shape.getPathsPointsExitDirection(), context)
            PolylineTools.drawBikePolyline(map, shape.getPathsPointsBike(), context)
            PolylineTools.drawExtendedInfoPolyline(map, shape.getExtendedPathPoints(), context)
            PolylineTools.drawPTPolylineV2(map, shape.getPathsPointsTC(), context)
            PolylineTools.drawCarPolyline(map, shape.getPathPointsCar(), context)
            PolylineTools.drawFlightPolyline(map, shape.getPathsPointsFlight(), context)
            PolylineTools.drawMarkerOptions(map, shape.getPathFullPoints())
            PolylineTools.drawPolylineDataList(map, shape.getPathPointsTOD(), context)
        }
        centerOn(shape)
    }

    private fun centerOn(shape: TripShapeV2) {
        val points = shape.getFullPoints()
        if (points.isNotEmpty()) {
            // 48 dp of padding keeps the drawn path off the map's edges; with no points the camera
            // stays where it is.
            MapTools.centerMap(points, mapView, true, Tools.convertDpToPixel(48f, context).toInt())
        }
    }

    override fun onCenterActionClick() {
        viewModel.guidingRoadMapArgs.value?.tripShape?.let { centerOn(it) }
    }

    // The guidance follows one journey: there is no previous or next one to page to.
    override fun enableMapPrevious(enabled: Boolean) = Unit

    override fun enableMapNext(enabled: Boolean) = Unit
}
