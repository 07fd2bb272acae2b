/*
 * Wraps a map style string that can be loaded by reading a raw resource fully as UTF-8 text.
 */
package com.calberio.maps.model

import android.content.Context
import android.content.res.Resources
import java.io.IOException

data class MapStyleOptions(val styleString: String) {

    companion object {

        fun loadRawResourceStyle(context: Context, resource: Int): MapStyleOptions {
            val stream = context.resources.openRawResource(resource)
            val str = try {
                stream.readBytes().toString(Charsets.UTF_8)
            } catch (e: IOException) {
                // An IOException while reading is rethrown as Resources.NotFoundException, with
                // the resource id and the original error in the message.
                throw Resources.NotFoundException("Failed to read resource $resource: $e")
            } finally {
                // The stream is closed whether reading succeeds or fails.
                stream.close()
            }

            return MapStyleOptions(str)
        }
    }
}
