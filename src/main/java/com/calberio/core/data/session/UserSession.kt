package com.calberio.core.data.session

import android.content.SharedPreferences
import java.util.UUID

/**
 * Identifies this installation ([appId], kept across launches) and this run of the app
 * ([sessionId], new at each start), for the statistics headers.
 */
class UserSession(private val prefs: SharedPreferences) {

    val appId: String by lazy {
        prefs.getString(KEY_APP_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_APP_ID, it).apply()
        }
    }

    val sessionId: String = UUID.randomUUID().toString()

    companion object {
        private const val KEY_APP_ID = "user_session_app_id"
    }
}
