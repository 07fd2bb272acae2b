/*
 * Shows the via steps held by the route screen's view model as a list of steps followed by one add
 * row, and sends each tap back to that view model. Choosing a place runs a suspend search, then
 * writes the result through addOrUpdateVia at the tapped index. When the duration argument is set,
 * ViaFragment is then opened for that index. The fragment keeps no via list of its own and
 * rebuilds its rows from viaList each time it emits.
 */
package com.calberio.route.ui.multivia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.Feature
import com.calberio.route.R
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import com.calberio.route.ui.via.ViaFragment
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Edits the via steps of the trip shown by the route screen below it: change, remove or add a
 * step. With INTENT_VIA_WITH_DURATION, a step's duration is asked after it is chosen, and a tap
 * on a step edits its duration.
 */
class MultiViaFragment : NavigationFragment() {

    /**
     * Missing arguments or a missing key give false, so steps are then chosen without a duration.
     */
    private val withDuration: Boolean by lazy { arguments?.getBoolean(INTENT_VIA_WITH_DURATION) ?: false }

    /**
     * Each callback uses the row's index, which is its position in viaList. The add row's index
     * equals the list size, so adding a step appends it.
     */
    private val adapter = multiViaAdapter(
        onViaItemClick = { step -> if (withDuration) editDuration(step.index) else searchVia(step.index) },
        onRemoveViaItemClick = { step -> routeViewModel()?.removeVia(step.index) },
        onAddViaItemClick = { addStep -> searchVia(addStep.index) },
    )

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.route_update_via_steps))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@MultiViaFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Minutes from the view model become seconds for the row, e.g. 15 becomes 900, and a null
        // duration stays null.
        routeViewModel()?.viaList?.observe(viewLifecycleOwner, Observer { vias ->
            adapter.items = vias.mapIndexed { index, (title, minutes) ->
                MultiViaItem.Step(index, title, minutes?.let { it * 60L })
            } + MultiViaItem.AddStep(vias.size)
        })
    }

    /**
     * The view model of the route screen below in the back stack, null when there is none.
     */
    private fun routeViewModel(): RouteViewModel? = findNavController()
        .let { it.getFragmentAt(it.findFragmentDepth(RouteFragment::class.java)) }
        ?.let { it as? RouteFragment }
        ?.getViewModel<RouteViewModel>()

    private fun searchVia(index: Int) {
        lifecycleScope.launch {
            // This runs in the fragment's lifecycle scope, so leaving the screen cancels a search
            // that is still pending.
            val poi = Feature.Search.getPoi(requireActivity(), Feature.Search.SearchMode.VIA)
            routeViewModel()?.addOrUpdateVia(index, poi)
            if (withDuration) editDuration(index)
        }
    }

    private fun editDuration(index: Int) {
        findNavController().navigate(ViaFragment(), bundleOf(ViaFragment.INTENT_VIA_INDEX to index))
    }

    companion object {
        const val INTENT_VIA_WITH_DURATION = "INTENT_VIA_WITH_DURATION"
    }
}
