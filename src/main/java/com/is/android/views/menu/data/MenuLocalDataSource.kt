/*
 * Loads the menu definition from the bundled json/menu.json asset and parses it with Gson into a
 * MenuItemsResponse. getMenuItems returns null when the asset is absent, empty or unreadable.
 */
package com.`is`.android.views.menu.data

import android.content.res.Resources
import com.google.gson.Gson
import com.calberio.log.Timber
import com.`is`.android.views.menu.data.model.MenuItemsResponse
import java.nio.charset.Charset

class MenuLocalDataSource(private val resources: Resources) {

    internal fun getMenuItems(): MenuItemsResponse? {
        try {
            val assets = resources.assets.list("json")
            // Listing the json folder first means a missing menu.json returns null without trying
            // to open it.
            if (assets?.contains("menu.json") == true) {
                resources.assets.open("json/menu" + ".json").use { `is` ->
                    val size = `is`.available() // not best practice to read all file...
                    val buffer = ByteArray(size)
                    if (`is`.read(buffer) > 0) {
                        val json = String(buffer, Charset.forName("UTF-8"))
                        val gson = Gson()
                        return gson.fromJson(json, MenuItemsResponse::class.java)
                    }
                }
            }
        } catch (t: Throwable) {
            Timber.w(t)
        }
        return null
    }

}
