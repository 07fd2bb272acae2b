/*
 * Hosts the real-time view of one line: a map, a stop-direction bar and a loading countdown. The
 * line id, color and mode travel through the fragment arguments from newInstance to registerUI.
 * registerUI hands them to the view model and attaches observers for live vehicles, the direction
 * name and the refresh timer. Vehicle refresh runs between onStart and onStop. The countdown job
 * is kept on the fragment so the timer observer can cancel it.
 */
package com.`is`.android.views.schedules.realtime

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calberio.core.util.CoreDataFragment
import com.calberio.maps.SupportMapFragment
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.databinding.RealTimeFragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder
import kotlinx.coroutines.Job
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class RealTimeFragment :
    CoreDataFragment<RealTimeFragmentBinding, RealTimeViewModel>(R.layout.real_time_fragment, withNavigationEvents = false, useViewModelWithViewBinding = true) {

    override val viewModel by viewModel<RealTimeViewModel>()
    /**
     * Written and cancelled by VehiclesTimerObserver so only one countdown runs at a time.
     */
    internal var loadingProgressJob: Job? = null

    // Gives the observer classes of this screen access to the protected binding
    internal val fragmentBinding: RealTimeFragmentBinding
        get() = binding

    companion object {
        private const val EXTRAS_LINE_ID = "RealTimeFragment.extras.line.id"
        private const val EXTRAS_LINE_COLOR = "RealTimeFragment.extras.line.color"
        private const val EXTRAS_LINE_MODE = "RealTimeFragment.extras.line.mode"

        /**
         * Any of the three values may be null; registerUI reads the mode back with a safe cast, so
         * a missing or non-Modes entry reaches initLine as null.
         */
        fun newInstance(lineId: String?, lineColor: String?, lineMode: Modes?): RealTimeFragment = RealTimeFragment().apply {
            arguments = bundleOf(
                EXTRAS_LINE_ID to lineId,
                EXTRAS_LINE_COLOR to lineColor,
                EXTRAS_LINE_MODE to lineMode
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map is added as a child fragment into R.id.map, and the view model is registered to
        // receive the map once it is ready.
        val navFragmentBuilder: NestedFragmentBuilder =
            NestedFragmentBuilder(childFragmentManager, false)
        (navFragmentBuilder
            .fragment(get<Fragment>(named("SupportMapFragmentStringQualifier")), R.id.map) as SupportMapFragment)
            .apply {
                getMapAsync(viewModel)
            }
        navFragmentBuilder.build()

        binding.layoutStopPointDirection.apply {
            setDirectionStopContainerVisibility(true)
            setChangeDirectionButtonVisibility(true)
            setListenerChangeDirectionButton(
                ChangeDirectionClickListener(
                    this,
                    fragment = this@RealTimeFragment
                )
            )
        }
    }

    override fun RealTimeViewModel.registerUI() {
        initLine(
            arguments?.getString(EXTRAS_LINE_ID),
            arguments?.getString(EXTRAS_LINE_COLOR),
            arguments?.getSerializable(EXTRAS_LINE_MODE) as? Modes
        )
        // These observers use viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        hasLiveVehicles.observe(viewLifecycleOwner, HasLiveVehiclesObserver(this@RealTimeFragment, this))

        directionName.observe(viewLifecycleOwner) { directionName ->
            binding.layoutStopPointDirection.setDestinationStopText(directionName)
        }

        vehiclesTimer.observe(
            viewLifecycleOwner,
            VehiclesTimerObserver(this@RealTimeFragment, this)
        )
    }

    /**
     * Pairs with onStop, so vehicle refresh runs only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        onShow()
    }

    override fun onStop() {
        super.onStop()
        onHide()
    }

    fun onShow() {
        viewModel.startVehicleRefresh()
    }

    fun onHide() {
        viewModel.stopVehicleRefresh()
    }
}
