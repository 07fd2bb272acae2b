package com.calberio.core.data.transport

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.R
import com.calberio.model.core.data.transport.Modes

/**
 * Per-mode helpers resolving how a mode icon border is drawn.
 *
 * All three lookups memoise their per-mode result in a process-wide [MutableMap].
 */
private val borderTypeCache = mutableMapOf<Modes, BorderType>()
/**
 * Caches are keyed by mode alone, so the value resolved from the first Context is reused for every
 * later Context, theme or configuration.
 */
private val colorTintCache = mutableMapOf<Modes, Boolean>()
private val borderColorTintCache = mutableMapOf<Modes, Int?>()

/**
 * Resolves the [BorderType] declared in the `*_mode_icon_style` string resources for
 * the given transport mode. Falls back to [BorderType.Circle] for unknown or null modes.
 */
fun Modes?.borderType(context: Context): BorderType {
    // Null modes are answered directly and never cached.
    if (this == null) return BorderType.Circle
    var cached = borderTypeCache[this]
    if (cached == null) {
        val res = context.resources
        val raw = when (this) {
            Modes.PBIKE -> res.getString(R.string.pbike_mode_icon_style)
            Modes.RIDESHARING -> res.getString(R.string.ridesharing_mode_icon_style)
            Modes.BIKESHARINGSTATION -> res.getString(R.string.bikesharingstation_mode_icon_style)
            Modes.BIKE -> res.getString(R.string.bike_mode_icon_style)
            Modes.WALK -> res.getString(R.string.walk_mode_icon_style)
            Modes.BUS -> res.getString(R.string.bus_mode_icon_style)
            Modes.METRO -> res.getString(R.string.metro_mode_icon_style)
            Modes.RER -> res.getString(R.string.rapidtransit_mode_icon_style)
            Modes.TRAIN_RAPIDTRANSIT -> res.getString(R.string.train_rapidtransit_mode_icon_style)
            Modes.TRAIN -> res.getString(R.string.train_mode_icon_style)
            Modes.TRAMWAY -> res.getString(R.string.tram_mode_icon_style)
            Modes.FUNICULAR -> res.getString(R.string.funicular_mode_icon_style)
            Modes.RAILSHUTTLE -> res.getString(R.string.railshuttle_mode_icon_style)
            Modes.FERRY -> res.getString(R.string.ferry_mode_icon_style)
            else -> "circle"
        }
        // A malformed resource value also becomes Circle, since fromString never fails.
        cached = BorderType.fromString(raw)
        borderTypeCache[this] = cached
    }
    return cached
}

/**
 * Returns `true` when the icon should be tinted with the caller-supplied colour filter.
 * The default value is `true` for null modes and modes without a dedicated resource.
 */
fun Modes?.shouldBeColorTinted(resources: Resources): Boolean {
    // Null modes default to tinting and are not cached.
    if (this == null) return true
    val key = this
    return colorTintCache[key] ?: run {
        val computed = when (key) {
            Modes.PBIKE -> resources.getBoolean(R.bool.pbike_mode_border_tint_color)
            Modes.RIDESHARING -> resources.getBoolean(R.bool.ridesharing_mode_border_tint_color)
            Modes.BIKE -> resources.getBoolean(R.bool.bike_mode_border_tint_color)
            Modes.BIKESHARINGSTATION -> resources.getBoolean(R.bool.bikesharingstation_mode_border_tint_color)
            Modes.BUS -> resources.getBoolean(R.bool.bus_mode_border_tint_color)
            Modes.METRO -> resources.getBoolean(R.bool.metro_mode_border_tint_color)
            Modes.RER -> resources.getBoolean(R.bool.rapidtransit_mode_border_tint_color)
            Modes.TRAIN_RAPIDTRANSIT -> resources.getBoolean(R.bool.train_rapidtransit_mode_border_tint_color)
            Modes.TRAIN -> resources.getBoolean(R.bool.train_mode_border_tint_color)
            Modes.TRAMWAY -> resources.getBoolean(R.bool.tram_mode_border_tint_color)
            Modes.FUNICULAR -> resources.getBoolean(R.bool.funicular_mode_border_tint_color)
            Modes.RAILSHUTTLE -> resources.getBoolean(R.bool.railshuttle_mode_border_tint_color)
            Modes.FERRY -> resources.getBoolean(R.bool.ferry_mode_border_tint_color)
            else -> true
        }
        colorTintCache[key] = computed
        computed
    }
}

/**
 * Resolves the optional ARGB override for the border tint. `null` means "use the caller's
 * default tint".
 */
fun Modes?.borderTintOverride(context: Context): Int? {
    // A null mode means no override, so the caller's default tint applies.
    if (this == null) return null
    val res = context.resources
    val theme = context.theme
    // Colours are resolved against the current theme, but only the first result per mode is kept.
    fun color(id: Int): Int = ResourcesCompat.getColor(res, id, theme)
    // A stored null reads as a miss, so modes without an override re-run the lookup on each call;
    // it stays cheap because the when yields null directly.
    return borderColorTintCache[this] ?: run {
        val key = this
        val computed = when (key) {
            Modes.TRAIN_RAPIDTRANSIT -> color(R.color.train_rapidtransit_mode_border_color_override)
            Modes.TRAIN -> color(R.color.train_mode_border_color_override)
            Modes.RAILSHUTTLE -> color(R.color.railshuttle_mode_border_color_override)
            Modes.RER -> color(R.color.rapidtransit_mode_border_color_override)
            Modes.BIKE -> color(R.color.bike_mode_border_color_override)
            Modes.PBIKE -> color(R.color.pbike_mode_border_color_override)
            Modes.BIKESHARINGSTATION -> color(R.color.bikesharingstation_mode_border_color_override)
            Modes.RIDESHARING -> color(R.color.ridesharing_mode_border_color_override)
            Modes.METRO -> color(R.color.metro_mode_border_color_override)
            else -> null
        }
        borderColorTintCache[key] = computed
        computed
    }
}

/**
 * Maps a [BorderType] to the SDK outer-border drawable resource. `null` for [BorderType.None]
 * means "do not render an outer drawable".
 *
 * The [defaultDrawableRes] is used when [BorderType] resolves to a circle border.
 */
fun BorderType?.outerDrawable(defaultDrawableRes: Int? = null): Int? = when (this) {
    // defaultDrawableRes replaces only the circle drawable; Rectangle, Squircle and null have no
    // asset of their own and share the circle result.
    BorderType.Circle -> defaultDrawableRes ?: R.drawable.ic_mode_outer_circle
    BorderType.RoundedRectangle -> R.drawable.ic_mode_outer_round_rectangle
    BorderType.BorderHorizontal -> R.drawable.ic_mode_outer_border_horizontal
    // Null tells callers to draw no outer layer.
    BorderType.None -> null
    else -> defaultDrawableRes ?: R.drawable.ic_mode_outer_circle
}

/** Maps a [BorderType] to the SDK inner-border drawable resource. */
fun BorderType?.innerDrawable(defaultDrawableRes: Int? = null): Int? = when (this) {
    // Same mapping as outerDrawable, so inner and outer layers always pair by shape.
    BorderType.Circle -> defaultDrawableRes ?: R.drawable.ic_mode_circle
    BorderType.RoundedRectangle -> R.drawable.ic_mode_round_rectangle
    BorderType.BorderHorizontal -> R.drawable.ic_mode_border_horizontal
    BorderType.None -> null
    else -> defaultDrawableRes ?: R.drawable.ic_mode_circle
}
