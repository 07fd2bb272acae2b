/*
 * Shows the docks of one charging station as a list. The view model is built by Koin with the
 * context from the arguments and fetches the docks. registerUI sends its docks, loading and error
 * data to the adapter, the progress bar and a snackbar. The adapter lives only while the view
 * does, so the docks observer reaches it through a nullable field.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.calberio.core.util.CoreDataFragment
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.calberio.sdk.result.EventObserver
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.databinding.ChargingStationDetailFragmentBinding
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The docks of a charging station, opened by name with its ChargingStationContext in
 * CoreActionRepository.ARG_CONTEXT.
 */
class ChargingStationDetailFragment :
    CoreDataFragment<ChargingStationDetailFragmentBinding, ChargingStationDetailViewModel>(R.layout.charging_station_detail_fragment) {

    override val viewModel: ChargingStationDetailViewModel by viewModel {
        // The context parcel is read from the arguments when the view model is first requested,
        // and becomes its first constructor parameter.
        parametersOf(requireArguments().getParcelable<ChargingStationContext>(CoreActionRepository.ARG_CONTEXT))
    }

    private var adapter: AsyncListDifferDelegationAdapter<DockItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.action_show_charging_station_details))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = docksAdapter(view.context)
        binding.recyclerView.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // With the adapter dropped along with the view, a late docks update goes nowhere instead
        // of into a detached list, and the next view gets a fresh adapter.
        adapter = null
        super.onDestroyView()
    }

    override fun ChargingStationDetailViewModel.registerUI() {
        docks.observe(viewLifecycleOwner) { adapter?.items = it }
        // A null loading value counts as not loading.
        loading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it == true }
        errorEvent.observe(viewLifecycleOwner, EventObserver {
            Tools.showSnack(binding.root, R.string.error, -1)
        })
    }
}
