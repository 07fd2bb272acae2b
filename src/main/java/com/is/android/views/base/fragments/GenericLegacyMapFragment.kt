/*
 * Base for screens that draw on a Google map. onCreateView builds a container for the map fragment
 * that a subclass creates. Unless lite mode is set, it also adds a bottom-end column of actions
 * that toggle satellite view, center on the screen's content and center on the device's position.
 * The map arrives through onMapReady, which stores it for the actions and tells callback. Both the
 * map and the actions container are dropped in onDestroyView.
 */
package com.`is`.android.views.base.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.google.ext.toGoogle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.`is`.android.databinding.GenericMapBasicActionsLayoutBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * A screen drawing on the Google map itself, with the basic map actions (satellite view, center on
 * the screen's content, center on the user). Subclasses create the map fragment and ask it for the
 * map; a subclass that is an [OnGenericMapActions] is told when the center action is clicked.
 */
abstract class GenericLegacyMapFragment<T> : Fragment(), OnMapReadyCallback {

    /**
     * Told once the map of the screen is ready.
     */
    interface MapViewCreatedListener {
        fun onMapCreated(googleMap: GoogleMap)
    }

    interface OnGenericMapActions {
        fun onCenterActionClick()
    }

    private val locationClient: FusedLocationClient by inject()

    /**
     * Null until onMapReady and again after onDestroyView; every action checks it.
     */
    var mapView: GoogleMap? = null
        private set

    /**
     * Must be set before the map is ready, since onMapCreated is only called from onMapReady.
     */
    var callback: MapViewCreatedListener? = null

    private var liteMode = false
    private var actionsContainer: View? = null

    /**
     * Only read in onCreateView, so it takes effect only when called before the view is created.
     */
    fun setLiteMode(liteMode: Boolean) {
        this.liteMode = liteMode
    }

    /**
     * The map fragment of the screen, which asks for its map.
     */
    protected abstract fun createSupportMapFragment(options: GoogleMapOptions): SupportMapFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val wrapper = FrameLayout(inflater.context)
        // The generated id gives the child fragment transaction a container to replace into.
        val mapContainer = FrameLayout(inflater.context).apply { id = View.generateViewId() }
        wrapper.addView(mapContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // A lite map has no actions.
        if (!liteMode) {
            val actionsLayout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
            val actions = GenericMapBasicActionsLayoutBinding.inflate(inflater, actionsLayout)
            actions.mapSatellite.setOnClickListener {
                // Toggles the map: satellite goes back to normal, and any other type becomes
                // satellite.
                mapView?.let { map ->
                    map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_SATELLITE) GoogleMap.MAP_TYPE_NORMAL else GoogleMap.MAP_TYPE_SATELLITE
                }
            }
            // Only a subclass implementing OnGenericMapActions reacts; otherwise the click does
            // nothing.
            actions.mapCenterToPoint.setOnClickListener { (this as? OnGenericMapActions)?.onCenterActionClick() }
            actions.mapCenterToLocation.setOnClickListener { centerOnUserLocation() }
            wrapper.addView(actionsLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            ))
            actionsContainer = actionsLayout
        }
        // Each new view gets a new map fragment created with the current lite mode.
        childFragmentManager.beginTransaction()
            .replace(mapContainer.id, createSupportMapFragment(GoogleMapOptions().liteMode(liteMode)))
            .commit()
        return wrapper
    }

    fun hideActionsContainer() {
        // No effect in lite mode or without a view, since there is then no container.
        actionsContainer?.visibility = View.GONE
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapView = googleMap
        callback?.onMapCreated(googleMap)
    }

    override fun onDestroyView() {
        mapView = null
        actionsContainer = null
        super.onDestroyView()
    }

    private fun centerOnUserLocation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until a position is found; the camera moves only if the map is still there
            // afterwards.
            val position = locationClient.getLastOrNetworkPosition()
            mapView?.animateCamera(CameraUpdateFactory.newLatLng(position.toGoogle()))
        }
    }
}
