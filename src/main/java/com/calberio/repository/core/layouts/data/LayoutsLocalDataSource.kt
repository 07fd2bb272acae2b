package com.calberio.repository.core.layouts.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.calberio.log.Timber
import com.calberio.webservice.core.data.layouts.RocketItemResponse

/**
 * The last rocket items fetched, saved as JSON in preferences.
 */
class LayoutsLocalDataSource(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    /**
     * Null until items were saved, or when the saved JSON can't be read.
     */
    fun getRocketItems(): RocketItemResponse? =
        sharedPreferences.getString(KEY_ROCKET_ITEMS, null)?.let {
            try {
                gson.fromJson(it, RocketItemResponse::class.java)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }

    fun saveRocketItems(items: RocketItemResponse) {
        sharedPreferences.edit { putString(KEY_ROCKET_ITEMS, gson.toJson(items)) }
    }

    companion object {
        private const val KEY_ROCKET_ITEMS = "KEY_ROCKET_ITEMS"
    }
}
