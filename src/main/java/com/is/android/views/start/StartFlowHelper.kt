package com.`is`.android.views.start

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.`is`.android.ISApp

object StartFlowHelper {

    private const val PREF_FIRST_LAUNCH_DONE = "pref_first_launch_done"

    /**
     * True on the first start of the application only: the first call records that the start has
     * happened.
     */
    fun isFirstLaunch(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(ISApp.appContext)
        val firstLaunch = !preferences.getBoolean(PREF_FIRST_LAUNCH_DONE, false)
        if (firstLaunch) {
            preferences.edit { putBoolean(PREF_FIRST_LAUNCH_DONE, true) }
        }
        return firstLaunch
    }
}
