package com.`is`.android.views.schedules.base

import androidx.preference.PreferenceManager
import com.`is`.android.ISApp

/**
 * A row that may be a recent item, with its menu listener.
 */
interface RecentViewHolder {
    val menuClickListener: MenuClickListener?

    /**
     * Accessibility icons are shown when the user asked to display all accessibilities in the
     * settings.
     */
    fun shouldShowAccessibilityIconValue(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(ISApp.appContext).getBoolean("pref_display_all_accessibilities", false)
}
