package com.`is`.android.domain.network.location.line.recent

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line

/**
 * The bus lines the user opened last, most recent first, kept in the preferences. At most
 * schedules_number_of_recent_items lines are kept.
 */
class RecentLinesManager(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val maxLines = context.resources.getInteger(R.integer.schedules_number_of_recent_items)
    private val gson = Gson()

    val recentLines: List<Line>
        get() = preferences.getString(KEY_RECENT_BUS_LINES, null)
            ?.let { gson.fromJson<List<Line>>(it, object : TypeToken<List<Line>>() {}.type) }
            ?: emptyList()

    /**
     * Puts the line first; a line already there moves up rather than appearing twice.
     */
    fun addBusLineHistory(line: Line) {
        save((listOf(line) + recentLines.filter { it.id != line.id }).take(maxLines))
    }

    fun removeRecentLines(line: Line) {
        save(recentLines.filter { it.id != line.id })
    }

    private fun save(lines: List<Line>) {
        preferences.edit().putString(KEY_RECENT_BUS_LINES, gson.toJson(lines)).apply()
    }

    companion object {
        private const val KEY_RECENT_BUS_LINES = "pref_recent_bus_lines"
    }
}
