/*
 * Shows the journey settings list and answers its clicks. The view model publishes the list and
 * one-shot click events. For the walk speed, bike speed and criterion rows, registerUI opens a
 * single-choice dialog, writes the pick to the default SharedPreferences and replaces the row with
 * its new value and description. The other events open a mode's operators, the subscriptions or
 * the sign-in screen, or show an explanation dialog. Back presses go to the view model before the
 * base class handles them.
 */
package com.`is`.android.views.settings.journey

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import com.calberio.core.util.CoreDataFragment
import com.calberio.core.util.Feature
import com.calberio.route.ui.subscriptions.SubscriptionsSettingsFragment
import com.calberio.sdk.result.observeEvent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.databinding.JourneySettingsFragmentBinding
import com.`is`.android.views.settings.settingsAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The journey preferences: speeds, walk distance, criterion, accessibility, modes and their
 * operators, subscriptions. They are saved to the user's profile when the screen is left.
 */
class JourneySettingsFragment :
    CoreDataFragment<JourneySettingsFragmentBinding, JourneySettingsViewModel>(R.layout.journey_settings_fragment) {

    override val viewModel: JourneySettingsViewModel by viewModel()

    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem>? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.settings_journey_title))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = settingsAdapter(view.context)
        binding.recyclerView.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // The view model is told first, and the base class's answer is returned unchanged.
        viewModel.onBackPressed()
        return super.onBackPressed()
    }

    override fun JourneySettingsViewModel.registerUI() {
        // A null list is shown as an empty one.
        list.observe(viewLifecycleOwner) { adapter?.items = it.orEmpty() }
        walkSpeedClicked.observeEvent(viewLifecycleOwner) { item ->
            choose(item, R.array.pref_walk_speed_types) { index ->
                val value = resources.getStringArray(R.array.pref_walk_speed_types_values)[index]
                // The dialog lists the labels of pref_walk_speed_types. The picked index selects
                // the entry at the same position in pref_walk_speed_types_values, which is saved
                // as a string and, parsed as an Int, becomes the row's value. Both arrays must
                // keep the same length and order, and each value must be numeric, or toInt throws.
                prefs().edit { putString("pref_walk_speed", value) }
                updateListItem(item.copy(value = value.toInt(), currentValueDescription = getWalkSpeedDescriptionFromIndex(value.toInt())))
            }
        }
        // The bike speed is saved as the option index itself, so the third option saves "2".
        // SaveUserPreferencesWorker reads this key back as an index into Profile values.
        bikeSpeedClicked.observeEvent(viewLifecycleOwner) { item ->
            choose(item, R.array.pref_bike_speed_types) { index ->
                prefs().edit { putString("pref_bike_speed", index.toString()) }
                updateListItem(item.copy(value = index, currentValueDescription = resources.getStringArray(R.array.pref_bike_speed_types)[index]))
            }
        }
        criterionClicked.observeEvent(viewLifecycleOwner) { item ->
            choose(item, R.array.pref_criterion) { index ->
                prefs().edit { putString("pref_criterion", resources.getStringArray(R.array.pref_criterion_values)[index]) }
                // The saved preference is the matching pref_criterion_values entry, but the row
                // keeps the index as its value, which choose uses to pre-select the option.
                updateListItem(item.copy(value = index, currentValueDescription = resources.getStringArray(R.array.pref_criterion)[index]))
            }
        }
        // The mode option goes under MODE_OPTION, the key JourneyOperatorModeSettingsFragment
        // reads back with getParcelable.
        modeOperatorClicked.observeEvent(viewLifecycleOwner) { modeOption ->
            findNavController().navigate(
                JourneyOperatorModeSettingsFragment(),
                bundleOf(JourneyOperatorModeSettingsFragment.MODE_OPTION to modeOption)
            )
        }
        // Without a connected user, the authentication feature's main screen opens instead of the
        // subscriptions.
        subscriptionsClicked.observeEvent(viewLifecycleOwner) { connected ->
            if (connected) {
                findNavController().navigate(SubscriptionsSettingsFragment::class)
            } else {
                findNavController().navigate(Feature.Authentication.getMainClass(requireContext()))
            }
        }
        subscriptionsExplanationsClicked.observeEvent(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setTitle(com.calberio.core.R.string.transitpass_my_subscriptions)
                .setMessage(R.string.settings_subscriptions_explanations)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(requireContext())

    /**
     * Shows the options array with the entry at item.value pre-selected. A pick dismisses the
     * dialog, then passes its index to onChosen. The dialog has no buttons, so cancelling it calls
     * nothing.
     */
    private fun choose(item: SettingsItem.Value<Int>, options: Int, onChosen: (Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(item.title)
            .setSingleChoiceItems(resources.getStringArray(options), item.value) { dialog, which ->
                dialog.dismiss()
                onChosen(which)
            }
            .show()
    }
}
