/*
 * Maps a nullable Poi to its string, drawable and color resources, and logs a warning through
 * Timber when a value has none. The color helpers fall back to black, and the drawable builders
 * pair the icon with that color. getDrawableCircle first loads a cached set of Pois named in the
 * skip_circles_background_for array, and returns the bare icon for those.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Poi
import com.`is`.android.sharedextensions.getCompatColor

/**
 * Only KICKSCOOTERSTATION has a name; null yields null and a logged warning.
 */
val Poi?.name: Int?
    @StringRes
    get() = when (this) {
        Poi.KICKSCOOTERSTATION -> R.string.mode_kickscooter_station
        else -> null
    }.also {
        if (it == null) {
            Timber.w(Exception("Poi: $this not found"))
        }
    }

/**
 * Without a name resource this falls back to toString(), so a null Poi gives the text null; a
 * failed lookup is logged and gives the same fallback.
 */
fun Poi?.getCapitalizedName(resources: Resources): String = try {
    name?.let { resources.getString(it).capitalize() } ?: toString()
} catch (e: Exception) {
    Timber.w(e)
    this.toString()
}

/**
 * The when has no else branch, so it must cover every Poi value.
 */
private val Poi?.drawableInternal: Int?
    @DrawableRes
    get() = when (this) {
        null -> {
            Timber.w(Exception("Poi: $this not found"))
            null
        }
        Poi.KICKSCOOTERSTATION -> R.drawable.ic_kickscooter_station
    }

val Poi?.colorRes: Int?
    @ColorRes
    get() = when (this) {
        Poi.KICKSCOOTERSTATION -> R.color.poi_kick_scooter_station
        else -> null
    }.also {
        if (it == null) {
            Timber.w(Exception("Mode: $this not found"))
        }
    }

val Poi?.drawable: Int?
    @DrawableRes
    get() = drawableInternal

/**
 * Returns null when there is no icon; otherwise the icon and the Poi's color, or black, go to the
 * three-argument overload.
 */
fun Poi?.getDrawableMap(context: Context): LayerDrawable? = drawable?.let { drawable ->
    getDrawableMap(context, drawable, context.getCompatColor(getColorRes(R.color.black)))
}

fun Poi?.getColorRes(@ColorRes defaultColor: Int): Int = colorRes ?: defaultColor

fun Poi?.getColor(context: Context): ColorStateList = ColorStateList.valueOf(context.getCompatColor(colorRes ?: R.color.black))

// Pois whose icon is drawn without the circle background, loaded lazily from resources.
private var circleSkipCache: Map<Poi, Int?>? = null

/**
 * The body runs only while the cache is null, so the array is read once; entries Poi.from cannot
 * map are dropped.
 */
private fun ensureCacheInitialization(context: Context) {
    if (circleSkipCache == null) {
        circleSkipCache = context.resources.getStringArray(R.array.skip_circles_background_for).mapNotNull { Poi.from(it) }.map { poi ->
            poi to poi.drawable
        }.toMap()
        Timber.d("Registering ${circleSkipCache?.map { entry -> entry.key }?.joinToString()} as modes where circle is skipped")
    }
}

fun Poi?.getDrawableCircle(context: Context): LayerDrawable? = drawable?.let { drawable ->
    ensureCacheInitialization(context)
    // The non-null assertion holds because the call above has just filled the cache.
    if (circleSkipCache!!.containsKey(this)) {
        Timber.d("$this is skipped.")
        LayerDrawable(arrayOf(ContextCompat.getDrawable(context, drawable)))
    } else {
        getDrawableCircle(context, drawable, context.getCompatColor(getColorRes(R.color.black)), null)
    }
}
