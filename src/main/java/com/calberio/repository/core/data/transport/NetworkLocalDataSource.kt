/*
 * getNetwork reads the saved text first and the asset second, then parses whichever it got with
 * Gson; saveNetwork writes the JSON that getNetwork later parses, and hasNetwork simply tries a
 * full read.
 */
package com.calberio.repository.core.data.transport

import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.core.content.edit
import com.google.gson.Gson
import com.calberio.log.Timber
import com.calberio.repository.core.data.network.AppNetworkResponse

/**
 * The last network fetched, saved as JSON in preferences. Until one is saved, the network bundled
 * in the assets (json/network.json), if any, stands in.
 */
class NetworkLocalDataSource(
    private val sharedPreferences: SharedPreferences,
    private val assets: AssetManager,
) {

    private val gson = Gson()

    fun getNetwork(): AppNetworkResponse? {
        // The asset is read only when no text is saved; saved JSON that fails to parse yields null
        // without falling back to the asset.
        val json = sharedPreferences.getString(KEY_NETWORK_JSON, null) ?: readBundledNetwork()
        return json?.let {
            try {
                gson.fromJson(it, AppNetworkResponse::class.java)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    fun saveNetwork(network: AppNetworkResponse) {
        sharedPreferences.edit { putString(KEY_NETWORK_JSON, gson.toJson(network)) }
    }

    /**
     * Parses the whole network, so it is false for unparsable JSON as well as for missing JSON.
     */
    fun hasNetwork(): Boolean = getNetwork() != null

    private fun readBundledNetwork(): String? = try {
        // Checking the directory listing first makes a missing asset give null instead of an
        // exception from open.
        if (assets.list(ASSET_DIRECTORY)?.contains(ASSET_FILE) == true) {
            assets.open("$ASSET_DIRECTORY/$ASSET_FILE").use { it.readBytes().toString(Charsets.UTF_8) }
        } else null
    } catch (e: Exception) {
        Timber.w(e)
        null
    }

    companion object {
        private const val KEY_NETWORK_JSON = "KEY_NETWORK_JSON"
        private const val ASSET_DIRECTORY = "json"
        private const val ASSET_FILE = "network.json"
    }
}
