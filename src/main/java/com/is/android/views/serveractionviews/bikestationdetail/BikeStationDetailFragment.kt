/*
 * Shows the bikes of one bike sharing station on top of CoreDataFragment. The place item id from
 * the arguments reaches BikeStationDetailViewModel through Koin parameters. registerUI pushes each
 * observed list into the adapter built by bikesAdapter.
 */
package com.`is`.android.views.serveractionviews.bikestationdetail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.calberio.core.util.CoreDataFragment
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.databinding.BikeStationDetailFragmentBinding
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The bikes of a bike sharing station, opened by name with the place item id in
 * CoreActionRepository.ARG_PLACE_ITEM.
 */
internal class BikeStationDetailFragment :
    CoreDataFragment<BikeStationDetailFragmentBinding, BikeStationDetailViewModel>(R.layout.bike_station_detail_fragment) {

    override val viewModel: BikeStationDetailViewModel by viewModel {
        parametersOf(requireArguments().getString(CoreActionRepository.ARG_PLACE_ITEM))
    }

    /**
     * Nulled in onDestroyView so the adapter does not outlive the view. While it is null, the list
     * observer changes nothing.
     */
    private var adapter: AsyncListDifferDelegationAdapter<BikeStationItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.action_see_bike_station_detail))

    /**
     * The adapter and title are set up before super.onViewCreated runs, so they are in place for
     * the base class's setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = bikesAdapter(view.context)
        binding.recyclerView.adapter = adapter
        val brand = viewModel.getBrandName()
        // The brand title is hidden when the view model has no brand name.
        binding.title.isVisible = brand != null
        binding.title.text = brand
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun BikeStationDetailViewModel.registerUI() {
        list.observe(viewLifecycleOwner) { adapter?.items = it }
    }
}
