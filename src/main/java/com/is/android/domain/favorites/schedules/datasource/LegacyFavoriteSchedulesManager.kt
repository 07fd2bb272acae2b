package com.`is`.android.domain.favorites.schedules.datasource

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.log.Timber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The favorite next departures as kept before the favorites database, in the preferences. They are
 * read once to be moved into the database, then cleared.
 */
class LegacyFavoriteSchedulesManager(private val context: Context) {

    private val prefs
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The stored favorites in their order; an unreadable preference gives none.
     */
    fun getAll(): List<FavoriteNextDeparture> {
        val json = prefs.getString(PREF_KEY, null) ?: return emptyList()
        return try {
            Gson().fromJson<List<FavoriteNextDeparture>>(json, object : TypeToken<List<FavoriteNextDeparture>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            Timber.w(e)
            emptyList()
        }
    }

    fun clear() {
        prefs.edit().remove(PREF_KEY).apply()
    }

    companion object {
        private const val PREF_KEY = "favorite_next_departures"
    }
}
