/*
 * Shows a large schematic map as an 8192 by 8192 TileView built from tile images at five detail
 * levels, and centers it once layout is done. On each resume it records the starting scale, tracks
 * a page view, and, while the zoom hint is still pending, waits three seconds and then shows a
 * full-screen hint popup if the scale has not changed. The hint closes when tapped or after five
 * seconds. A pause cancels the pending wait, so an interrupted hint is tried again on the next
 * resume.
 */
package com.calberio.feature.transport.networkplans.ui

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.lifecycle.lifecycleScope

import com.calberio.feature.transport.R
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.ncapdevi.fragnav.NavigationFragment
import com.qozix.tileview.TileView

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkSchematicPlanFragment : NavigationFragment(false), View.OnClickListener {

    companion object {
        fun newInstance(): NetworkSchematicPlanFragment = NetworkSchematicPlanFragment()

        private const val MAP_TILES_FOLDER = "map_tiles/"
        private const val MAP_TILES_WIDTH = 512
        private const val MAP_TILES_HEIGHT = 512
        private const val MAP_WIDTH = 8192
        private const val MAP_HEIGHT = 8192
        private const val MAX_ZOOM = 16
    }

    private val viewModel: NetworkSchematicPlanViewModel by viewModel()

    private lateinit var tileView: TileView
    /**
     * Assigned only on a resume while the hint is pending, which includes the first resume. Later
     * pauses cancel whichever job was stored last, and cancelling a job that has already finished
     * does nothing.
     */
    private lateinit var showZoomLayoutJob: Job

    /**
     * Cleared only once the three-second wait completes, whether or not the hint was shown, so the
     * hint appears at most once per fragment instance.
     */
    private var shouldShowZoomLayout = true
    private var popupWindow: PopupWindow? = null
    private var initScale: Float = 0.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        configureTileView()
        return tileView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        frameToCenter()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the scale is read after pending layout, which lets the later comparison use
        // the scale the view settled on.
        tileView.post {
            initScale = tileView.scale
        }
        if (shouldShowZoomLayout) {
            // Show the zoom hint once if the user has not zoomed after a short delay
            showZoomLayoutJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(3000)
                shouldShowZoomLayout = false
                // The same scale means the user has not zoomed. Panning alone does not change it.
                if(initScale == tileView.scale) {
                    openZoomLayout()
                }
            }
        }
        viewModel.sdkTagManager.track(XitiEvents.MAP_WELCOME.value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.CONSULT_MAP.value
                chapter2 = XitiChapters.MAP.value
            }
        }
    }

    override fun onPause() {
        super.onPause()
        showZoomLayoutJob.cancel()
    }

    private fun configureTileView() {
        tileView = TileView(requireContext())
        tileView.apply {
            setSize(MAP_WIDTH, MAP_HEIGHT)
            intArrayOf(1, 2, 4, 8, MAX_ZOOM)
                .forEach {
                    addDetailLevel(it)
                }
            // The scale starts at the lower limit, so the map opens fully zoomed out, and the user
            // can zoom in up to 3x.
            scale = 0f
            setScaleLimits(0f, 3f)
            setShouldRenderWhilePanning(true)
        }
    }

    private fun openZoomLayout() {
        val inflater = LayoutInflater.from(activity)
        inflater.inflate(R.layout.popup_zoom_schematic_plan_layout, null).let {
            // The popup fills the screen, so a tap anywhere reaches the inflated root view, whose
            // click listener is this fragment.
            popupWindow = PopupWindow(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            it.setOnClickListener(this)
            popupWindow?.showAtLocation(tileView, Gravity.CENTER, 0, 0)
        }

        // Dismisses the hint automatically after five seconds if a tap has not already closed it.
        Handler().postDelayed({
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
        }, 5000)
    }

    private fun addDetailLevel(zoom: Int) {
        val scale = 1f / zoom
        // For zoom 1, the scale is 1 and the folder is 16. For zoom 16, the scale is 1/16 and the
        // folder is 1, giving map_tiles/1/1_%d_%d.png. TileView fills the two %d placeholders for
        // each tile.
        val zoomDir = MAX_ZOOM / zoom
        tileView.addDetailLevel(scale, "$MAP_TILES_FOLDER$zoomDir/${zoomDir}_%d_%d.png", MAP_TILES_WIDTH, MAP_TILES_HEIGHT)
    }

    private fun frameToCenter() {
        // Posted so centering runs after the view has been measured. In the view's default
        // relative coordinates, 0.5, 0.5 is the middle of the map.
        tileView.post { tileView.scrollToAndCenter(0.5, 0.5) }
    }

    /**
     * Taps on the hint are the only clicks routed here, and each one closes the popup if it is
     * still showing.
     */
    override fun onClick(v: View) {
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
