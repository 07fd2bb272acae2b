package com.`is`.android.infrastructure.config

import android.content.SharedPreferences
import androidx.core.content.edit
import com.`is`.android.tools.date.DateTools
import java.util.Date

/**
 * True the first time a forced date is met: date (ISO 8601, or yyyy-MM-dd) is past and later than
 * the one stored under key, which it then replaces.
 */
internal fun SharedPreferences.consumeForcedDate(key: String, date: String): Boolean {
    val forcedDate = DateTools.parseISO8601Date(date) ?: DateTools.getDate(date, "yyyy-MM-dd") ?: return false
    if (forcedDate.after(Date()) || forcedDate.time <= getLong(key, 0L)) return false
    edit { putLong(key, forcedDate.time) }
    return true
}
