/*
 * Builds, once at construction, the list that JourneyOperatorModeSettingsFragment shows: a header,
 * then one switch per operator of the mode. A switch is checked unless its operator id is in the
 * excluded set in SharedPreferences. A switch's onClick flips its state, writes the change to that
 * set and publishes a new list with the item replaced.
 */
package com.`is`.android.views.settings.journey

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.data.transport.getCapitalizedModeName
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.data.settings.SettingsJourneyModeOptions
import com.`is`.android.sharedextensions.replace

/**
 * The operators of one mode of the journey settings, each one switched on or off for trip
 * searches. The operators turned off are kept in pref_excluded_operators.
 */
class OperatorModeSettingsViewModel(
    val modeSettings: SettingsJourneyModeOptions.ModeOption,
    private val prefs: SharedPreferences,
    private val resources: Resources
) : ViewModel() {

    private var _listId = 0

    /**
     * Each read returns a new id: "1" for the header, then "2", "3" and so on for the operators in
     * order, so ids are unique within the list.
     */
    private val listId: String
        get() {
            _listId += 1
            return _listId.toString()
        }

    private val _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> get() = _list

    val title: String
        get() = modeSettings.mode.getCapitalizedModeName(resources)

    init {
        val excluded = excludedOperators()
        // Clicking a checked operator with id A gives isChecked false. A is added to the excluded
        // set, and the switch is replaced by a copy with checked false, matched by id.
        _list.value = listOf<SettingsItem>(SettingsItem.Header(listId, R.string.settings_operators_title)) +
            modeSettings.operators.map { operator ->
                SettingsItem.Switch(
                    id = listId,
                    title = operator.name,
                    checked = operator.id !in excluded,
                    onClick = { item: SettingsItem.Switch, _: SwitchMaterial ->
                        val isChecked = !item.checked
                        setOperatorExcluded(operator.id, !isChecked)
                        _list.value = _list.value?.replace(item.copy(checked = isChecked)) { it.id == item.id }
                    }
                )
            }
    }

    private fun excludedOperators(): Set<String> = prefs.getStringSet(PREF_EXCLUDED_OPERATORS, null).orEmpty()

    private fun setOperatorExcluded(operatorId: String, excluded: Boolean) {
        // The set returned by getStringSet must not be modified, so a copy is changed and written
        // back.
        val operators = excludedOperators().toMutableSet()
        if (excluded) operators.add(operatorId) else operators.remove(operatorId)
        prefs.edit { putStringSet(PREF_EXCLUDED_OPERATORS, operators) }
    }

    companion object {
        const val PREF_EXCLUDED_OPERATORS = "pref_excluded_operators"
    }
}
