/*
 * Shows the current trip on a map and redraws it whenever the shared roadmap view model publishes
 * a new trip shape or the map becomes ready. Each redraw clears the map, draws one polyline set
 * per travel mode, restores any debug geofence circles and recenters on the shape. The previous
 * and next buttons forward to the view model, used as a RoadMapV2MapListener, and their visibility
 * follows its enabled flags. A debug highlight flag toggles 100 m circles around the view model's
 * geofence stops and a car polyline built from the bike guiding itinerary points.
 */
package com.`is`.android.views.roadmapv2.map

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.calberio.core.koin.util.tryLoadKoinModules
import com.calberio.log.Timber
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Polyline
import com.calberio.repository.journey.koin.getJourneyModule
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.components.view.ParcelableArrayListLatLng
import com.`is`.android.databinding.RoadmapV2MapFragmentBinding
import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.tools.MapTools
import com.`is`.android.tools.PolylineTools
import com.`is`.android.tools.Tools
import com.`is`.android.views.base.fragments.GenericMapFragment
import com.`is`.android.views.guiding.BikeGuidingViewModel
import com.`is`.android.views.roadmapv2.RoadMapViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.calberio.maps.MapKit

/**
* Displays a map that draws the polylines of the current trip shape.
*/
class RoadMapV2MapFragment : GenericMapFragment<Any>(), GenericMapFragment.OnGenericMapActions {

    companion object {
        /**
         * Lite mode is set on the new instance before it is attached, so it applies when the map
         * is first created.
         */
        fun newInstance(liteMode: Boolean) = RoadMapV2MapFragment().apply { this.setLiteMode(liteMode) }
    }

    /**
     * Holds the last drawn debug polylines so they can be removed when the highlight flag turns
     * off.
     */
    private var debugPolyLines: List<Polyline>? = null

    /**
     * Latest itinerary points from the bike guiding view model, cached so the highlight observer
     * can read them without observing again.
     */
    private var itineraryPoints: List<ParcelableArrayListLatLng>? = null

    private val viewModel: RoadMapViewModel by sharedViewModel()
    private val bikeGuidingViewModel: BikeGuidingViewModel by sharedViewModel()

    private var mapListener: RoadMapV2MapListener? = null

    private var binding: RoadmapV2MapFragmentBinding by autoClearedValue()

    /**
     * Circles currently on the map; an empty list means none are drawn, which
     * updateDevOptionHighlightGeofences checks to avoid stacking duplicates.
     */
    private var geofencesCircles = mutableListOf<Circle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tryLoadKoinModules(getJourneyModule())
        // The cast throws ClassCastException here if the shared RoadMapViewModel does not
        // implement RoadMapV2MapListener.
        mapListener = viewModel as RoadMapV2MapListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoadmapV2MapFragmentBinding.inflate(inflater, container, false)
        initViews(binding.root)
        return initAndWrapView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnActionsListener(this)
        binding.mapPrevious.setOnClickListener { mapListener?.selectPreviousJourney() }
        binding.mapNext.setOnClickListener { mapListener?.selectNextJourney() }
        // Each new shape triggers a full clear and redraw; manageMap returns early while mapView
        // is null, and onMapReady runs it again later.
        viewModel.currentTripShape.observe(viewLifecycleOwner, Observer {
            manageMap()
        })
        bikeGuidingViewModel.itineraryPoints.observe(viewLifecycleOwner, Observer { itineraryPoints = it })
        viewModel.isPreviousJourneyButtonEnabled.observe(viewLifecycleOwner, Observer { it?.also(::enableMapPrevious) })
        viewModel.isNextJourneyButtonEnabled.observe(viewLifecycleOwner, Observer { it?.also(::enableMapNext) })
        // Geofences are toggled first; the debug polyline is then drawn from the cached itinerary
        // points or, when the flag is false or there are no points, the stored lines are removed.
        viewModel.devOptionDebugHighlight.observe(viewLifecycleOwner, Observer { showDebugHighlight ->
            showDebugHighlight?.also {
                updateDevOptionHighlightGeofences(it)
                activity?.also {
                    val ip = itineraryPoints
                    if (mapView != null && ip?.isNotEmpty() == true && showDebugHighlight) {
                        debugPolyLines = PolylineTools.drawCarPolyline(mapView!!, ip, it)
                    } else {
                        debugPolyLines?.forEach { p -> p.remove() }
                    }
                }
            }
        })
    }

    override fun onMapReady(map: MapKit) {
        super.onMapReady(map)
        // Posted to the view's queue so location and drawing run after the current callback; if
        // the view is already gone, nothing runs.
        view?.post {
            setMyLocationEnabled()
            manageMap()
        }
    }

    fun centerMap(shape: TripShapeV2) {
        activity?.also {
            // Skips a finishing activity or an empty shape, uses 48 dp padding, and only prints
            // centering exceptions instead of rethrowing them.
            if (!it.isFinishing && shape.getFullPoints().isNotEmpty()) {
                try {
                    MapTools.centerMap(
                        shape.getFullPoints(),
                        mapView,
                        true,
                        Tools.convertDpToPixel(48f, activity).toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun manageMap() {
        if (mapView == null) {
            return
        }
        // clear also removes the circles, so the list must be emptied too, otherwise the isEmpty
        // check would stop the geofences from being redrawn.
        mapView?.clear()
        geofencesCircles.clear()
        viewModel.devOptionDebugHighlight.value?.also { updateDevOptionHighlightGeofences(it) }
        viewModel.currentTripShape.value?.also {
            activity?.also { activity2 ->
                drawPolylineFromData(activity2, it)
            }
            centerMap(it)
        }
    }

    private fun updateDevOptionHighlightGeofences(draw: Boolean) {
        // Drawing only when the list is empty means a repeated true value adds no second set of
        // circles; a false value removes and forgets them.
        if (geofencesCircles.isEmpty() && draw && mapView != null) {
            geofencesCircles = mutableListOf()
            val colorStroke= Color.parseColor("#a0FF0000")
            val fillStrokeColor = Color.parseColor("#80FF0000")
            val radius = 100.0 // meters
            viewModel.geofencesStops.forEach { stop ->
                geofencesCircles.add(mapView!!.addCircle(CircleOptions()
                    .center(LatLng(stop.lat, stop.lon))
                    .radius(radius)
                    .strokeColor(colorStroke)
                    .strokeWidth(Tools.convertDpToPixel(2f, context))
                    .fillColor(fillStrokeColor)
                ))
            }
        } else if (!draw) {
            geofencesCircles.forEach { it.remove() }
            geofencesCircles.clear()
        }
    }

    private fun drawPolylineFromData(context: Context, shape: TripShapeV2) {
        // Shapes not loaded from a journey draw nothing, so the map stays cleared apart from the
        // geofences.
        if (shape.shapeLoadedFromJourney()) {
            /* PATHS DRAWING */
            PolylineTools.drawWalkPolyline(mapView!!, shape.getPathsPointsWalk(), context)
            PolylineTools.drawExitDirectionPolyline(mapView!!, shape.getPathsPointsExitDirection(), context)
            PolylineTools.drawBikePolyline(mapView!!, shape.getPathsPointsBike(), context)
            PolylineTools.drawExtendedInfoPolyline(mapView!!, shape.getExtendedPathPoints(), context)
            PolylineTools.drawPTPolylineV2(mapView!!, shape.getPathsPointsTC(), context)
            PolylineTools.drawCarPolyline(mapView!!, shape.getPathPointsCar(), context)
            PolylineTools.drawFlightPolyline(mapView!!, shape.getPathsPointsFlight(), context)
            // Markers come from the full path points, drawn after every mode's polylines.
            PolylineTools.drawMarkerOptions(mapView!!, shape.getPathFullPoints())
            PolylineTools.drawPolylineDataList(mapView!!, shape.getPathPointsTOD(), context)
        }
    }

    private fun setMyLocationEnabled() {
        if (isAdded && mapView != null) {
            // The my-location layer is enabled only while the fragment is added and location
            // permission is held.
            if (Tools.hasLocationPermission(activity)) {
                mapView?.isMyLocationEnabled = true
            }
        }
    }

    fun centerOnStep(step: Step?) {
        // Collects the step's from and to positions plus every decoded route projection, then fits
        // them with the roadmap padding; for example from, to and one projection decoding to 10
        // points give 12 points.
        if (step != null && (step.from != null || step.toStop != null)) {
            val latLngs = ArrayList<LatLng>()
            step.from?.also { latLngs.add(it.position.toModel()) }
            step.to?.also { latLngs.add(it.position.toModel()) }
            step.routeProjection?.also { list ->
                for (projection in list) {
                    latLngs.addAll(MapTools.decode(projection))
                }
            }
            // requireActivity throws if the fragment is not attached.
            val activity = requireActivity()
            MapTools.centerMap(latLngs, mapView, true, activity.resources.getDimensionPixelSize(R.dimen.padding_level_roadmap))
        } else {
            Timber.d("all null")
        }
    }

    override fun onCenterActionClick() {
        viewModel.currentTripShape.value?.also {
            centerMap(it)
        }
    }

    override fun enableMapPrevious(enabled: Boolean) {
        // INVISIBLE keeps the button's layout space, so the other controls do not shift when it
        // hides.
        binding.mapPrevious.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    override fun enableMapNext(enabled: Boolean) {
        binding.mapNext.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }
}
