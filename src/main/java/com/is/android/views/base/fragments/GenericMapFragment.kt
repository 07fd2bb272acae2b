package com.`is`.android.views.base.fragments

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.MapOptions
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SupportMapFragment
import com.`is`.android.R
import com.`is`.android.databinding.GenericMapBasicActionsLayoutBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * A screen showing a map under its own views, with the basic map actions (satellite view, center
 * on the screen's content, center on the user). Subclasses build their view, pass it to
 * [initViews], and return what [initAndWrapView] gives.
 */
abstract class GenericMapFragment<T> : Fragment(), OnMapReadyCallback {

    /**
     * Told once the map of the screen is ready.
     */
    interface MapViewCreatedListener {
        fun onMapCreated(mapKit: MapKit)
    }

    /**
     * What the map actions ask of the screen. A screen that pages through several items shows or
     * hides its previous and next buttons.
     */
    interface OnGenericMapActions {
        fun onCenterActionClick()

        fun enableMapPrevious(enabled: Boolean)

        fun enableMapNext(enabled: Boolean)
    }

    private val locationClient: FusedLocationClient by inject()

    var mapView: MapKit? = null
        private set

    val isMapCreated: Boolean
        get() = mapView != null

    var callback: MapViewCreatedListener? = null

    private var liteMode = false
    private var actionsListener: OnGenericMapActions? = null
    private var actionsContainer: LinearLayout? = null

    fun setLiteMode(liteMode: Boolean) {
        this.liteMode = liteMode
    }

    fun setOnActionsListener(listener: OnGenericMapActions) {
        actionsListener = listener
    }

    /**
     * Builds the map actions for the screen whose view is [root]. A lite map has none.
     */
    protected fun initViews(root: View) {
        if (liteMode) return
        val container = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
        val actions = GenericMapBasicActionsLayoutBinding.inflate(LayoutInflater.from(root.context), container)
        actions.mapSatellite.setOnClickListener {
            mapView?.let { map ->
                map.mapType = if (map.mapType == MapKit.MAP_TYPE_SATELLITE) MapKit.MAP_TYPE_NORMAL else MapKit.MAP_TYPE_SATELLITE
            }
        }
        actions.mapCenterToPoint.setOnClickListener { actionsListener?.onCenterActionClick() }
        actions.mapCenterToLocation.setOnClickListener { centerOnUserLocation() }
        actionsContainer = container
    }

    /**
     * Puts the map under [root], and the map actions over it, and returns the whole.
     */
    protected fun initAndWrapView(root: View): View {
        val context = root.context
        val wrapper = FrameLayout(context)
        val mapContainer = FrameLayout(context).apply { id = R.id.mapContainer }
        wrapper.addView(mapContainer, matchParent())
        wrapper.addView(root, matchParent())
        actionsContainer?.let {
            wrapper.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            ))
        }

        val options = MapOptions().apply { liteMode = this@GenericMapFragment.liteMode }
        val mapFragment: Fragment = getKoin().get(named("SupportMapFragmentStringQualifier")) { parametersOf(options) }
        childFragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commitNow()
        (mapFragment as SupportMapFragment).getMapAsync(this)
        return wrapper
    }

    fun hideActionsContainer() {
        actionsContainer?.visibility = View.GONE
    }

    override fun onMapReady(map: MapKit) {
        mapView = map
        callback?.onMapCreated(map)
    }

    override fun onDestroyView() {
        mapView = null
        actionsContainer = null
        super.onDestroyView()
    }

    private fun centerOnUserLocation() {
        viewLifecycleOwner.lifecycleScope.launch {
            val position = locationClient.getLastOrNetworkPosition()
            mapView?.animateCamera(CameraUpdateFactory.newLatLng(position))
        }
    }

    private fun matchParent() =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
