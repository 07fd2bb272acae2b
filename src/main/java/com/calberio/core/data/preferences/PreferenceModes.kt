package com.calberio.core.data.preferences

import android.content.SharedPreferences
import com.calberio.model.core.data.transport.Modes

/**
 * The transport modes the user turned off for trip searches, kept in the shared preferences.
 */
class PreferenceModes(private val prefs: SharedPreferences) {

    /** Stored names that are no longer modes are skipped. */
    var excludedModes: List<Modes>
        get() = prefs.getStringSet(KEY_EXCLUDED_MODES, null).orEmpty().mapNotNull { Modes.fromEnumNullable(it) }
        set(value) {
            prefs.edit().putStringSet(KEY_EXCLUDED_MODES, value.map { it.mode }.toSet()).apply()
        }

    val excludedModeList: List<Modes>
        get() = excludedModes

    companion object {
        const val KEY_EXCLUDED_MODES = "pref_excluded_modes"
    }
}
