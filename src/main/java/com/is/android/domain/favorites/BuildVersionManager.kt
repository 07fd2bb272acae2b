package com.`is`.android.domain.favorites

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.versionCode

/**
 * Remembers the version code of the last installed build, so an upgrade can be told from a fresh
 * install.
 */
class BuildVersionManager private constructor(private val context: Context) {

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Stores the running version as the last installed one when it changed.
     */
    fun onUpgrade() {
        val current = context.versionCode
        // -1 before the first run.
        val last = prefs.getLong(PREF_LAST_INSTALLED_VERSION, -1L)
        if (last != current) {
            Timber.d("App version changed from $last to $current")
            prefs.edit().putLong(PREF_LAST_INSTALLED_VERSION, current).apply()
        }
    }

    companion object {
        private const val PREF_LAST_INSTALLED_VERSION = "last_installed_version_code"

        @Volatile
        private var instance: BuildVersionManager? = null

        @JvmStatic
        fun getInstance(context: Context): BuildVersionManager =
            instance ?: synchronized(this) {
                instance ?: BuildVersionManager(context.applicationContext).also { instance = it }
            }
    }
}
