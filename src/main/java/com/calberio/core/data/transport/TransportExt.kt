/*
 * Dispatches each resource lookup on a Transport by its subtype: Mode cases go to the mode
 * extensions and Poi cases to the Poi extensions. Every function here throws NotImplementedError
 * for a Step, so callers must not pass one.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import com.calberio.model.core.data.transport.Transport
import com.calberio.model.core.data.transport.Poi as PoiType
import kotlin.NotImplementedError

/**
 * The Poi branch never returns null, because the Poi helper falls back to toString().
 */
fun Transport.getCapitalizedName(resources: Resources): String? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getCapitalizedModeName(resources)
        is Transport.Poi -> poi.getCapitalizedName(resources)
    }
}

/**
 * For a Poi listed in the skip array the result is the bare icon, with no circle background.
 */
fun Transport.getDrawableCircle(context: Context): LayerDrawable? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getDrawableCircle(context)
        is Transport.Poi -> poi.getDrawableCircle(context)
    }
}

fun Transport.getDrawable(): Int? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getDrawable()
        is Transport.Poi -> poi.drawable
    }
}

fun Transport.getColorRes(): Int? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getColorRes()
        is Transport.Poi -> poi.colorRes
    }
}

/**
 * For a Poi without a color this gives black rather than failing.
 */
fun Transport.getColor(context: Context): ColorStateList {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getColor(context)
        is Transport.Poi -> poi.getColor(context)
    }
}

fun Transport.getModeName(): Int? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getModeName()
        // Read through the nullable type, so the string resource extension is used and not the enum's own name.
        is Transport.Poi -> (poi as PoiType?).name
    }
}

/**
 * For a Poi the timeline color is just its colorRes, so it is null when the Poi has no color, with
 * no black fallback.
 */
fun Transport.getRoadmapTimeLineColorRes(): Int? {
    return when (this) {
        is Transport.Step -> throw NotImplementedError()
        is Transport.Mode -> mode.getRoadmapTimeLineColorRes()
        is Transport.Poi -> poi.colorRes
    }
}
