/*
 * Lists the kick scooters of one station under the station's brand name. The view model, built
 * with the place item id from the arguments, fetches the scooters. registerUI sends its list,
 * loading and error data to the adapter, the progress bar and a snackbar. The adapter exists only
 * between onViewCreated and onDestroyView.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.calberio.core.util.CoreDataFragment
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.sdk.result.EventObserver
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.databinding.KickscooterStationDetailFragmentBinding
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The kick scooters of a station, opened by name with the place item id in
 * CoreActionRepository.ARG_PLACE_ITEM.
 */
internal class KickScooterStationDetailFragment :
    CoreDataFragment<KickscooterStationDetailFragmentBinding, KickScooterStationDetailViewModel>(R.layout.kickscooter_station_detail_fragment) {

    override val viewModel: KickScooterStationDetailViewModel by viewModel {
        // The place item id string from the arguments is passed as the view model's parameter.
        parametersOf(requireArguments().getString(CoreActionRepository.ARG_PLACE_ITEM))
    }

    private var adapter: AsyncListDifferDelegationAdapter<BikeStationItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.action_see_kickscooter_station_detail))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = kickScootersAdapter(view.context)
        binding.recyclerView.adapter = adapter
        // The brand is read synchronously while the view is built, and a station without a brand
        // hides the title.
        val brand = viewModel.getBrandName()
        binding.title.isVisible = brand != null
        binding.title.text = brand
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The list observer goes through adapter?., so a list delivered after the view is gone is
        // dropped.
        adapter = null
        super.onDestroyView()
    }

    override fun KickScooterStationDetailViewModel.registerUI() {
        list.observe(viewLifecycleOwner) { adapter?.items = it }
        // A null loading value counts as not loading.
        loading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it == true }
        errorEvent.observe(viewLifecycleOwner, EventObserver {
            Tools.showSnack(binding.root, R.string.error, -1)
        })
    }
}
