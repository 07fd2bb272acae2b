package com.`is`.android.domain.poi.recent

import android.content.SharedPreferences
import com.calberio.log.Timber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.domain.poi.POI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Places recently searched with the legacy search, kept per network in the shared preferences,
 * most recent first.
 */
class RecentQueriesManager : KoinComponent {

    private val prefs: SharedPreferences by inject()
    private val gson = Gson()

    /**
     * At most max recent places of the network.
     */
    @Synchronized
    fun getRecentQueries(networkId: Int, max: Int): List<POI> = load(networkId).take(max)

    /**
     * Forgets the place in every network's recents.
     */
    @Synchronized
    fun removeItem(poi: POI) {
        val id = poi.getIdWithPrefix()
        prefs.all.keys.filter { it.startsWith(PREF_KEY_PREFIX) }.forEach { key ->
            val recents = read(key)
            val kept = recents.filterNot { it.getIdWithPrefix() == id }
            if (kept.size != recents.size) {
                prefs.edit().putString(key, gson.toJson(kept)).apply()
            }
        }
    }

    private fun load(networkId: Int): List<POI> = read(PREF_KEY_PREFIX + networkId)

    private fun read(key: String): List<POI> {
        val json = prefs.getString(key, null) ?: return emptyList()
        return try {
            gson.fromJson<List<POI>>(json, object : TypeToken<List<POI>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            Timber.w(e)
            emptyList()
        }
    }

    companion object {
        private const val PREF_KEY_PREFIX = "recent_queries_"
    }
}
