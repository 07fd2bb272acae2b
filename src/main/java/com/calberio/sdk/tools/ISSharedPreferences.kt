package com.calberio.sdk.tools

import android.content.SharedPreferences

/**
 * String storage over the given SharedPreferences.
 */
class ISSharedPreferences(private val preferences: SharedPreferences) {

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Null when nothing is stored under key.
     */
    fun getString(key: String): String? = preferences.getString(key, null)
}
