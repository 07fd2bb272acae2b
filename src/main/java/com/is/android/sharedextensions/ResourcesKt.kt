/*
 * Extension helpers that read Android resources with a caller-supplied fallback, build color state
 * lists, and parse JSON assets. Every typed getter sends its lookup through tryGetResources, so
 * only Resources.NotFoundException is absorbed and any other exception still propagates.
 */
package com.`is`.android.sharedextensions

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import com.google.gson.Gson
import com.calberio.log.Timber
import java.nio.charset.Charset

/**
 * Pairs are split into parallel state and color arrays in the given order. ColorStateList uses the
 * first state set that matches, so a catch-all empty IntArray belongs last, e.g. (pressed to red,
 * empty to gray).
 */
fun colorStateListOf(vararg mapping: Pair<IntArray, Int>): ColorStateList {
    val (states, colors) = mapping.unzip()
    return ColorStateList(states.toTypedArray(), colors.toIntArray())
}

fun Resources.tryGetBoolean(resourceId: Int, defaultValue: Boolean): Boolean =
    tryGetResources(defaultValue) { getBoolean(resourceId) }

fun Resources.tryGetInteger(resourceId: Int, defaultValue: Int): Int =
    tryGetResources(defaultValue) { getInteger(resourceId) }

fun Resources.tryGetLong(resourceId: Int, defaultValue: Long): Long =
    tryGetResources(defaultValue) { getInteger(resourceId).toLong() }

fun Resources.tryGetString(resourceId: Int, defaultValue: String): String =
    tryGetResources(defaultValue) { getString(resourceId) }

fun Resources.tryGetDrawable(resourceId: Int, defaultValue: Drawable?): Drawable? =
    tryGetResources(defaultValue) { getDrawable(resourceId) }

fun Resources.tryGetStringArray(
    resourceId: Int,
    defaultValue: Array<String> = emptyArray()
): Array<String> =
    tryGetResources(defaultValue) { getStringArray(resourceId) }

fun Resources.tryGetDrawableArray(
    resourceId: Int,
    defaultValue: Array<Drawable?> = emptyArray()
): Array<Drawable?> =
    tryGetResources<TypedArray?>(null) { obtainTypedArray(resourceId) }
        ?.let { typedArray: TypedArray ->
            Array(typedArray.length()) { index ->
                tryGetDrawable(typedArray.getResourceId(index, 0), null)
            }.also { typedArray.recycle() }
        } ?: defaultValue

fun Resources.tryGetQuantityString(
    resourceId: Int,
    quantity: Int,
    formatArgs: Any,
    defaultValue: String
): String {
    // formatArgs is passed as one vararg element, so the plural pattern receives exactly one
    // argument.
    return tryGetResources(defaultValue) { getQuantityString(resourceId, quantity, formatArgs) }
}

// Falls back to defaultValue when the resource cannot be found.
private fun <T> tryGetResources(defaultValue: T, getResource: () -> T): T =
    try {
        getResource()
    } catch (e: Resources.NotFoundException) {
        defaultValue
    }

inline fun <reified Type> Resources.getJsonAsset(
    directory: String,
    jsonFileName: String
): Type? {
    val inputStream = try {
        // Returns null without logging when the directory listing is null or lacks the file.
        assets.list(directory)?.contains(jsonFileName).also {
            if (it != true) return null
        }
        assets.open("$directory/$jsonFileName")
    } catch (error: Throwable) {
        Timber.w(error)
        return null
    }
    return try {
        inputStream.use { stream ->
            val buffer = ByteArray(stream.available())
            // An empty asset reads as zero or -1 bytes and returns null before any parsing.
            stream.read(buffer).takeIf { it > 0 } ?: return null

            val charset: Charset = charset("UTF-8")
            val restoredText = String(buffer, charset)
            // Reified Type lets Type::class.java reach Gson; parse errors are caught below,
            // logged, and turned into null.
            Gson().fromJson(restoredText, Type::class.java)
        }
    } catch (e: Throwable) {
        Timber.w(e)
        null
    }
}
