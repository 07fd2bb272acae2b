package com.`is`.android.data.launchnews

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.sdk.result.getOrNull
import com.`is`.android.data.launchnews.model.LaunchNews
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each launch news is shown once: the ids of the shown ones are kept in the preferences.
 */
class LaunchNewsRepository : KoinComponent {

    private val remoteDataSource: LaunchNewsRemoteDataSource by inject()
    private val prefs: SharedPreferences by inject()

    /**
     * The news found by the last hasNewsImage, until it is shown.
     */
    private var pendingNews: LaunchNews? = null

    /**
     * The image of the first news with an image not shown yet, or null when there is none or the
     * news could not be loaded.
     */
    suspend fun hasNewsImage(): String? {
        val shownIds = prefs.getStringSet(PREF_SHOWN_LAUNCH_NEWS, emptySet()).orEmpty()
        pendingNews = remoteDataSource.getLaunchNews().getOrNull()
            ?.firstOrNull { !it.imageUrl.isNullOrEmpty() && it.id !in shownIds }
        return pendingNews?.imageUrl
    }

    /**
     * The pending news, which is then marked as shown.
     */
    fun getLaunchNews(): LaunchNews? = pendingNews?.also { news ->
        val shownIds = prefs.getStringSet(PREF_SHOWN_LAUNCH_NEWS, emptySet()).orEmpty()
        prefs.edit { putStringSet(PREF_SHOWN_LAUNCH_NEWS, shownIds + news.id) }
        pendingNews = null
    }

    private companion object {
        const val PREF_SHOWN_LAUNCH_NEWS = "pref_shown_launch_news"
    }
}
