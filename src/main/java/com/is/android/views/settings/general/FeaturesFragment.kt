/*
 * Shows the feature switches from FeaturesViewModel in a RecyclerView. On each view creation it
 * builds a new settings adapter and attaches it, and registerUI observes the view model's list and
 * hands each emitted list to that adapter. The adapter lives in an auto-cleared delegate, so it
 * must be reassigned in onViewCreated before it is read.
 */
package com.`is`.android.views.settings.general

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreDataFragment
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.databinding.FeaturesSettingsFragmentBinding
import com.`is`.android.views.settings.settingsAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeaturesFragment : CoreDataFragment<FeaturesSettingsFragmentBinding, FeaturesViewModel>(R.layout.features_settings_fragment) {

    /**
     * The owner is this fragment itself, so the view model is scoped to the fragment, not to its
     * activity.
     */
    override val viewModel: FeaturesViewModel by viewModel(
        owner = { ViewModelOwner.from(this, this) }
    )

    override fun hasToolbar() = ToolbarOptions(title = "Features")

    private var settingsAdapter by autoClearedValue<AsyncListDifferDelegationAdapter<SettingsItem>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsAdapter = settingsAdapter(view.context)
        binding.recyclerView.adapter = settingsAdapter
    }

    override fun FeaturesViewModel.registerUI() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so a recreated
        // view gets a fresh observer.
        list.observe(viewLifecycleOwner, Observer {
            settingsAdapter.setItems(it)
        })
    }
}
