package com.`is`.android.views.tutorials

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Remembers which features the user has not been shown yet. A feature is new until it is set
 * otherwise.
 */
object Features {

    private const val PREF_NEW_FEATURE = "pref_new_feature_"

    fun isNewFeature(context: Context?, feature: String): Boolean {
        context ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_NEW_FEATURE + feature, true)
    }

    fun setNewFeature(context: Context, feature: String, isNew: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean(PREF_NEW_FEATURE + feature, isNew)
        }
    }
}
