/*
 * Loads the bundled json/bottom_menu.json asset and parses it with Gson into a
 * BottomMenuItemsResponse, giving null when the file is missing, reads no bytes or fails to parse.
 */
package com.`is`.android.views.bottommenu.data

import android.content.res.Resources
import com.google.gson.Gson
import com.calberio.log.Timber
import com.`is`.android.views.bottommenu.data.model.BottomMenuItemsResponse

class BottomMenuLocalDataSource(private val resources: Resources) {

    fun getMenuItems(): BottomMenuItemsResponse? {
        return runCatching {
            val files = resources.assets.list("json")

            // Checking the asset listing first means a missing file yields null instead of an
            // exception from open.
            if (files?.contains("bottom_menu.json") == true) {
                resources.assets.open("json/bottom_menu.json").use { inputStream ->
                    val size = inputStream.available()
                    val buffer = ByteArray(size)

                    // This return leaves getMenuItems from inside the inline lambdas, while
                    // exceptions are still caught by runCatching, logged and turned into null.
                    return if (inputStream.read(buffer) > 0) {
                        val json = String(buffer, Charsets.UTF_8)
                        Gson().fromJson(json, BottomMenuItemsResponse::class.java)
                    } else null
                }
            } else null
        }
            .onFailure { Timber.w(it) }
            .getOrNull()
    }

}
