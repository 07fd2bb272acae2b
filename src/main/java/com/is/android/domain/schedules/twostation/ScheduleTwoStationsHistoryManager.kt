/*
 * Stores the two-station search history as one JSON array under a single preferences key. Every
 * public call reloads and parses the whole array, and put and remove write the whole array back.
 * Each method is synchronized on the one shared instance, so its read-change-write is not
 * interleaved with another call on it.
 */
package com.`is`.android.domain.schedules.twostation

import android.content.SharedPreferences
import com.calberio.log.Timber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.domain.network.location.line.Line
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the two-station searches in the shared preferences, most recent first.
 */
class ScheduleTwoStationsHistoryManager private constructor() : KoinComponent {

    private val prefs: SharedPreferences by inject()
    private val gson = Gson()

    /**
     * A null line matches entries whose line is null or whose line has a null id.
     */
    @Synchronized
    fun getAllForLine(line: Line?): List<ScheduleTwoStationsHistory> =
        load().filter { it.line?.id == line?.id }

    @Synchronized
    fun contains(cacheId: String): Boolean = load().any { it.cacheId == cacheId }

    @Synchronized
    fun remove(cacheId: String) {
        save(load().filterNot { it.cacheId == cacheId })
    }

    @Synchronized
    fun put(history: ScheduleTwoStationsHistory) {
        // Any entry with the same cacheId is dropped before the new one goes first, so [B, A]
        // after put(A) becomes [A, B], never [A, B, A].
        save(listOf(history) + load().filterNot { it.cacheId == history.cacheId })
    }

    private fun load(): List<ScheduleTwoStationsHistory> {
        val json = prefs.getString(PREF_KEY, null) ?: return emptyList()
        return try {
            gson.fromJson<List<ScheduleTwoStationsHistory>>(json, object : TypeToken<List<ScheduleTwoStationsHistory>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            // An unreadable history is dropped rather than failing the screen.
            Timber.w(e)
            emptyList()
        }
    }

    private fun save(histories: List<ScheduleTwoStationsHistory>) {
        prefs.edit().putString(PREF_KEY, gson.toJson(histories)).apply()
    }

    companion object {
        private const val PREF_KEY = "schedule_two_stations_history"

        @JvmStatic
        val instance: ScheduleTwoStationsHistoryManager by lazy { ScheduleTwoStationsHistoryManager() }
    }
}
