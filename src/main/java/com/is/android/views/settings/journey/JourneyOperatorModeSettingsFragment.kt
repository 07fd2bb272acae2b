/*
 * Lists the operators of one journey mode as switches. The ModeOption stored in the arguments
 * under MODE_OPTION is handed to the view model through Koin. The view model builds the item list,
 * and registerUI pushes each new list into the RecyclerView adapter. JourneySettingsFragment opens
 * this screen with that argument set.
 */
package com.`is`.android.views.settings.journey

import android.os.Bundle
import android.view.View
import com.calberio.core.util.CoreDataFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.data.settings.SettingsJourneyModeOptions
import com.`is`.android.databinding.JourneyOperatorModeSettingsFragmentBinding
import com.`is`.android.views.settings.settingsAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The operators of one mode of the journey settings; the mode comes in MODE_OPTION.
 */
class JourneyOperatorModeSettingsFragment :
    CoreDataFragment<JourneyOperatorModeSettingsFragmentBinding, OperatorModeSettingsViewModel>(R.layout.journey_operator_mode_settings_fragment) {

    override val viewModel: OperatorModeSettingsViewModel by viewModel {
        // requireArguments throws when the fragment has no arguments bundle. The ModeOption read
        // here becomes the Koin parameter of the view model's constructor.
        parametersOf(requireArguments().getParcelable<SettingsJourneyModeOptions.ModeOption>(MODE_OPTION))
    }

    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = viewModel.title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = settingsAdapter(view.context)
        binding.recyclerView.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cleared with the view, so the fragment holds no adapter tied to a destroyed
        // RecyclerView. Until the next onViewCreated, the observer's adapter?.items does nothing.
        adapter = null
        super.onDestroyView()
    }

    override fun OperatorModeSettingsViewModel.registerUI() {
        list.observe(viewLifecycleOwner) { adapter?.items = it }
    }

    companion object {
        const val MODE_OPTION = "MODE_OPTION"
    }
}
