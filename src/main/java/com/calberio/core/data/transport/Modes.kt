/*
 * Maps transport modes to drawable, colour and string resources, and builds layered map-marker
 * icons from them. The lookup extensions take a nullable Modes. When no entry matches they log a
 * warning and return null, and callers such as getColor fall back to black. The marker builders
 * load an icon and tint it. They stack optional tinted outer and white inner background layers
 * under it, and the circle variant adds two rotated arrow layers above it. Circle markers go
 * through drawableCache, so equal arguments return the same LayerDrawable instance, while
 * getDrawableMap builds a new one on every call.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.DrawableCompat

import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Modes.*
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatDrawable

/**
 * Inset in pixels, the unit setLayerInset takes, applied on all four sides of the background and
 * icon layers of a circle marker that has direction arrows.
 */
private const val MODE_ARROW_INSET = 34

/**
 * Cache for getDrawableCircle, keyed on icon, border type, border colour override, tint flag,
 * colour and bearAngle. getOrPut treats a stored null as absent, so an icon that failed to load is
 * built again on the next call.
 */
private val drawableCache = linkedMapOf<DrawableCall, LayerDrawable?>()

/**
 * Several modes share one icon; for example, E_BIKE and BIKE both use ic_mode_bikesharing, which
 * shapes the reverse lookup below. CARCHECKIN, RIDESHARINGCHECKIN and RIDESHARINGCHECKOUT have no
 * entry, so getDrawable returns null for them.
 */
private val assetMap = mapOf(
    WALK to R.drawable.ic_mode_walk,
    AERIALLIFT to R.drawable.ic_mode_aeriallift,
    BUS to R.drawable.ic_mode_bus,
    CAR to R.drawable.ic_mode_car,
    PBIKE to R.drawable.ic_mode_kickscooter_bike,
    E_BIKE to R.drawable.ic_mode_bikesharing,
    BIKE to R.drawable.ic_mode_bikesharing,
    BIKEPARK to R.drawable.ic_mode_bike_park,
    SECUREBIKEPARK to R.drawable.ic_mode_secure_bike_park,
    TRAIN to R.drawable.ic_mode_train,
    TRAMWAY to R.drawable.ic_mode_tram,
    COACH to R.drawable.ic_mode_coach,
    FERRY to R.drawable.ic_mode_ferry,
    FUNICULAR to R.drawable.ic_mode_funicular,
    METRO to R.drawable.ic_mode_metro,
    RER to R.drawable.ic_mode_rer,
    FLIGHT to R.drawable.ic_mode_flight,
    AIRPORT to R.drawable.ic_mode_flight,
    CARRENTAL to R.drawable.ic_mode_carsharingstation,
    CARRENTALCHECKIN to R.drawable.ic_mode_carsharingstation,
    CARSTREETPARK to R.drawable.ic_mode_car_street_park,
    CARSHARING to R.drawable.ic_mode_carsharingstation,
    CARSHARINGSTATION to R.drawable.ic_mode_carsharingstation,
    RIDESHARINGSTATION to R.drawable.ic_mode_ridesharing_station,
    RIDESHARING to R.drawable.ic_mode_ridesharing,
    RIDESHARINGAD to R.drawable.ic_mode_ridesharing,
    PRIVATETAXI to R.drawable.ic_mode_taxi,
    SCOOTER to R.drawable.ic_mode_scooter,
    FREEFLOATINGSCOOTER to R.drawable.ic_mode_scooter,
    KICKSCOOTER to R.drawable.ic_mode_kickscooter,
    FREEFLOATINGKICKSCOOTER to R.drawable.ic_mode_kickscooter,
    VTC to R.drawable.ic_mode_vtc,
    LOCALTRAIN to R.drawable.ic_mode_ter,
    TOD to R.drawable.ic_mode_tod,
    PARK to R.drawable.ic_mode_park,
    AIRPARK to R.drawable.ic_mode_park,
    GATE to R.drawable.ic_mode_park,
    PARKANDRIDE to R.drawable.ic_mode_parkandride,
    RSP to R.drawable.ic_mode_ride_sharing_park,
    BIKESHARINGSTATION to R.drawable.ic_mode_bikesharingstation,
    RAILSHUTTLE to R.drawable.ic_mode_railshuttle,
    SHUTTLE to R.drawable.ic_mode_shuttle,
    TRAIN_RAPIDTRANSIT to R.drawable.ic_mode_train_rapidtransit,
    WAITING to R.drawable.ic_mode_waiting,
    VIASTEP to R.drawable.ic_mode_viastep,
)

/**
 * Where several modes share a drawable, toMap keeps the last pair. So ic_mode_bikesharing maps
 * back to BIKE, ic_mode_park to GATE and ic_mode_flight to AIRPORT.
 */
private val reversedAssetMap = assetMap.map { it.value to it.key }.toMap()

/**
 * Returns null for drawables that are not mode icons. For a shared icon it returns the single mode
 * kept above, not necessarily the one a caller started from.
 */
fun modeFromDrawable(@DrawableRes icon: Int) = reversedAssetMap[icon]

/**
 * A null receiver or an unmapped mode yields null and logs a warning wrapped in an Exception, so a
 * stack trace is recorded.
 */
@DrawableRes
fun Modes?.getDrawable(): Int? {
    return assetMap[this].also {
        if (it == null) {
            Timber.w(Exception("Mode: $this not found"))
        }
    }
}

/**
 * Null and unmapped modes, such as SHUTTLE, GATE or AIRPARK, reach the else branch. That branch
 * logs and returns from the function directly instead of giving a value to colorRes.
 */
@ColorRes
fun Modes?.getColorRes(): Int? {
    @ColorRes val colorRes = when (this) {
        WALK -> R.color.mode_walk
        BUS -> R.color.mode_bus
        E_BIKE, BIKE -> R.color.mode_bikesharing
        PBIKE -> R.color.mode_bike
        COACH -> R.color.mode_coach
        FERRY -> R.color.mode_ferry
        FUNICULAR -> R.color.mode_funicular
        METRO -> R.color.mode_metro
        TRAIN, LOCALTRAIN -> R.color.mode_train
        TRAIN_RAPIDTRANSIT -> R.color.mode_train_rapidtransit
        TRAMWAY -> R.color.mode_tramway
        CAR -> R.color.mode_car
        RER -> R.color.mode_rer
        PARKANDRIDE -> R.color.mode_parkandride
        RSP -> R.color.mode_park
        FLIGHT, AIRPORT -> R.color.mode_flight
        CARRENTAL, CARRENTALCHECKIN, CARSHARING, CARSHARINGSTATION -> R.color.mode_carsharingstation
        RIDESHARINGSTATION -> R.color.mode_ridesharingstation
        RIDESHARING, RIDESHARINGAD, RIDESHARINGCHECKIN, RIDESHARINGCHECKOUT -> R.color.mode_ridesharing
        PRIVATETAXI -> R.color.mode_taxi
        BIKESHARINGSTATION -> R.color.mode_bikesharingstation
        WAITING -> R.color.mode_waiting
        AERIALLIFT -> R.color.mode_aeriallift
        TOD -> R.color.mode_tod
        BIKEPARK -> R.color.mode_bike_park
        SECUREBIKEPARK -> R.color.mode_secure_bike_park
        PARK, CARSTREETPARK -> R.color.mode_park
        SCOOTER, FREEFLOATINGSCOOTER -> R.color.mode_scooter
        KICKSCOOTER, FREEFLOATINGKICKSCOOTER -> R.color.mode_kickscooter
        VIASTEP -> R.color.mode_viastep
        VTC -> R.color.mode_vtc
        RAILSHUTTLE -> R.color.mode_railshuttle
        else -> {
            Timber.w(Exception("Mode: $this not found"))
            return null
        }
    }

    return colorRes
}

/**
 * Only the listed modes get dedicated timeline colours, and WALK uses black rather than its mode
 * colour. Every other mode, for example CAR, falls through to getColorRes and so shares its
 * logging and its null result.
 */
@ColorRes
fun Modes?.getRoadmapTimeLineColorRes(): Int? {
    return when (this) {
        WALK -> R.color.black
        BUS -> R.color.mode_bus_timeline
        TRAIN -> R.color.mode_train_timeline
        TRAMWAY -> R.color.mode_tramway_timeline
        BIKE -> R.color.mode_bike_timeline
        PBIKE -> R.color.mode_bike_timeline
        COACH -> R.color.mode_coach_timeline
        FERRY -> R.color.mode_ferry_timeline
        FUNICULAR -> R.color.mode_funicular_timeline
        RAILSHUTTLE -> R.color.mode_railshuttle_timeline
        BIKESHARINGSTATION -> R.color.mode_bikesharingstation_timeline
        METRO -> R.color.mode_metro_timeline
        TRAIN_RAPIDTRANSIT -> R.color.mode_train_rapidtransit_timeline
        RIDESHARING -> R.color.mode_ridesharing_timeline
        RER -> R.color.mode_rer_timeline
        AERIALLIFT -> R.color.mode_aeriallift_timeline
        TOD -> R.color.mode_tod_timeline
        else -> getColorRes()
    }
}

/**
 * Gives callers a non-null resource: the default replaces only a null lookup, and getColorRes
 * still logs its warning.
 */
fun Modes?.getColorRes(@ColorRes defaultColor: Int) =
    getColorRes() ?: defaultColor

/**
 * Unmapped or null modes produce a single-colour list of black, so this never returns null.
 */
fun Modes?.getColor(context: Context): ColorStateList =
    ColorStateList.valueOf(context.getCompatColor(getColorRes() ?: R.color.black))

/**
 * Several modes share a label; for example, LOCALTRAIN uses the rapid-transit string. SHUTTLE has
 * a name but no colour, and CARCHECKIN has a name but neither an icon nor a colour. Unmatched
 * modes log and return null, as in getColorRes.
 */
@StringRes
fun Modes?.getModeName(): Int? {
    return when (this) {
        BUS -> R.string.mode_bus
        COACH -> R.string.mode_coach
        METRO -> R.string.mode_metro
        FERRY -> R.string.mode_ferry
        FUNICULAR -> R.string.mode_funicular
        TRAMWAY -> R.string.mode_tramway
        RER -> R.string.mode_rer
        TRAIN -> R.string.mode_train
        RAILSHUTTLE -> R.string.mode_rail_shuttle
        SHUTTLE -> R.string.mode_shuttle
        BIKE -> R.string.mode_bike_sharing
        PBIKE -> R.string.mode_bike
        BIKESHARINGSTATION -> R.string.mode_bike_sharing_station
        E_BIKE -> R.string.proximity_detail_bikesharingstation_title_ebikes
        CAR -> R.string.mode_car
        PARK, CARSTREETPARK -> R.string.mode_park
        PARKANDRIDE -> R.string.parkandride
        BIKEPARK -> R.string.mode_bike_park
        SECUREBIKEPARK -> R.string.secure_bike_park
        WALK -> R.string.mode_walk
        PRIVATETAXI -> R.string.mode_taxi
        FLIGHT -> R.string.mode_flight
        RIDESHARING -> R.string.mode_ride_sharing
        TRAIN_RAPIDTRANSIT, LOCALTRAIN -> R.string.mode_train_rapid_transit
        AERIALLIFT -> R.string.mode_aeriallift
        TOD -> R.string.mode_tod
        SCOOTER, FREEFLOATINGSCOOTER -> R.string.mode_scooter
        KICKSCOOTER, FREEFLOATINGKICKSCOOTER -> R.string.mode_kickscooter
        VTC -> R.string.mode_vtc
        CARRENTAL, CARRENTALCHECKIN, CARSHARINGSTATION -> R.string.mode_car_sharing_station
        CARSHARING -> R.string.mode_carsharing
        RSP -> R.string.sections_search_ridesharingpark
        RIDESHARINGSTATION, RIDESHARINGCHECKIN, RIDESHARINGCHECKOUT, RIDESHARINGAD -> R.string.proximity_mode_ridesharingstation
        CARCHECKIN -> R.string.mode_carrental_checkin
        else -> {
            Timber.w(Exception("Mode: $this not found"))
            return null
        }
    }
}

/**
 * Unlike the other lookups, this one needs a non-null receiver. It returns null without logging
 * for modes outside the free-floating vehicle types.
 */
@StringRes
fun Modes.getFreeFloatingTypeNameRes(): Int? {
    return when (this) {
        E_BIKE -> R.string.mode_freefloating_type_ebike
        PBIKE, BIKE -> R.string.mode_freefloating_type_bike
        CAR -> R.string.mode_freefloating_type_car
        SCOOTER, FREEFLOATINGSCOOTER -> R.string.mode_freefloating_type_scooter
        KICKSCOOTER, FREEFLOATINGKICKSCOOTER -> R.string.mode_freefloating_type_kickscooter
        else -> null
    }
}

/**
 * Falls back to toString() when no string resource exists, so a null receiver gives the text
 * "null" after getModeName logs its warning. Any exception raised while reading the resource is
 * logged and produces the same fallback.
 */
fun Modes?.getCapitalizedModeName(resources: Resources): String {
    return try {
        getModeName()?.let { resources.getString(it).capitalize() } ?: toString()
    } catch (exception: Exception) {
        Timber.w(exception)
        toString()
    }
}

/**
 * Get drawable mode
 * @param context context
 * @return LayerDrawable
 */
fun getDrawableMap(context: Context, @DrawableRes icon: Int, @ColorInt color: Int): LayerDrawable? = modeFromDrawable(icon).borderType(context).let {
    // Recovers the mode from the icon through the reverse map to choose the border type, the
    // tinting and the border override. So ic_mode_bikesharing always takes BIKE's settings, and an
    // icon that is not a mode icon passes a null mode to those calls.
    getDrawableMap(context, icon, color, it, modeFromDrawable(icon).shouldBeColorTinted(context.resources), modeFromDrawable(icon).borderTintOverride(context))
}

/**
 * Returns null without building anything when the mode has no icon. The tint colour is the mode
 * colour, or black when none is mapped.
 */
fun Modes?.getDrawableMap(context: Context): LayerDrawable? = getDrawable()?.let {
    getDrawableMap(context, it, context.getCompatColor(getColorRes(R.color.black)), borderType(context), shouldBeColorTinted(context.resources), borderTintOverride(context))
}

/**
 * Builds a new LayerDrawable on each call without caching, and returns null only when the icon
 * resource cannot be loaded.
 */
fun getDrawableMap(context: Context, @DrawableRes icon: Int, @ColorInt color: Int, borderType: BorderType? = null, applyColorToModeBorder: Boolean = true, @ColorInt borderColorOverride: Int? = null): LayerDrawable? {
    val result = context.getCompatDrawable(icon)
    return result?.let {
        getCustomDrawableMap(context, result, color, borderType, applyColorToModeBorder, borderColorOverride)
    }
}

private fun getCustomDrawableMap(
    context: Context,
    drawable: Drawable,
    color: Int,
    borderType: BorderType? = null,
    applyColorToModeBorder: Boolean = true,
    @ColorInt borderColorOverride: Int? = null,
): LayerDrawable {
    // The icon is tinted only when applyColorToModeBorder is true; otherwise it keeps its own
    // colours.
    if (applyColorToModeBorder) DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
    val customShape = context.resources.getBoolean(R.bool.map_poi_mode_marker_custom_shape)
    // The outer background is mutated before tinting so the tint stays on this instance. When the
    // custom-shape resource flag is set, outerDrawable receives null instead of the default POI
    // background. The tint is the override if given, else the mode colour, and the layer stays
    // untinted only when the flag is false and there is no override.
    val backgroundOuter = context.getCompatDrawable(borderType.outerDrawable(if (customShape) null else R.drawable.ic_mode_poi_outer_background))?.mutate()?.apply {
        if (applyColorToModeBorder || borderColorOverride != null) DrawableCompat.setTintList(this, ColorStateList.valueOf(borderColorOverride ?: color))
    }
    // Reads the same custom-shape flag as the outer layer, and the inner background is tinted
    // white whatever the flags.
    val backgroundInner = context.getCompatDrawable(borderType.innerDrawable(if (context.resources.getBoolean(R.bool.map_poi_mode_marker_custom_shape)) null else R.drawable.ic_mode_poi_inner_background))?.apply {
        DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
    }
    // Layers are drawn outer, inner, icon. BorderType.None drops both backgrounds, while a null
    // borderType keeps them. listOfNotNull drops any background that failed to load.
    val drawables = listOfNotNull(
        backgroundOuter.takeIf { borderType != BorderType.None },
        backgroundInner.takeIf { borderType != BorderType.None },
        drawable,
    ).toTypedArray()
    return LayerDrawable(drawables)
}

/**
 * Takes the same inputs as the mode's getDrawableMap but goes through the cached circle builder,
 * with no direction arrow.
 */
fun Modes?.getDrawableCircle(context: Context): LayerDrawable? = getDrawable()?.let {
    getDrawableCircle(context, it, context.getCompatColor(getColorRes(R.color.black)), bearAngle = null, borderType(context), shouldBeColorTinted(context.resources), borderTintOverride(context))
}

/**
 * Needs a distinct JVM name because this extension compiles to the same signature as the
 * four-argument overload that JvmOverloads generates below.
 */
@JvmName("getContextDrawableCircle")
fun Context.getDrawableCircle(@DrawableRes iconId: Int, @ColorInt circleColor: Int, bearAngle: Int? = null) =
    getDrawableCircle(this, iconId, circleColor, bearAngle)

/**
 * Get drawable mode in circle with an arrow of direction
 * @param context context
 * @return LayerDrawable
 */
@JvmOverloads
fun getDrawableCircle(context: Context, @DrawableRes icon: Int, @ColorInt color: Int, bearAngle: Int? = null, borderType: BorderType? = null, applyColorToModeBorder: Boolean = true, @ColorInt borderColorOverride: Int? = null) =
    drawableCache.getOrPut(
        DrawableCall(
            icon,
            borderType,
            borderColorOverride,
            applyColorToModeBorder,
            color,
            bearAngle
        )
    ) {
        // Equal arguments return the same cached LayerDrawable instance. For example, two calls
        // with the same icon and colour and bearAngle 90 share one object, while bearAngle 91
        // creates a new entry.
        context.getCompatDrawable(icon)?.let {
            getCustomDrawableCircle(
                context,
                it,
                color,
                bearAngle,
                borderType,
                applyColorToModeBorder,
                borderColorOverride
            )
        }
    }

/**
 * With a bearAngle, the backgrounds and the icon are inset and two arrows are stacked above them.
 * Without one, no insets are set, no custom-shape flag is read, and no fallback is passed to
 * outerDrawable or innerDrawable.
 */
private fun getCustomDrawableCircle(
    context: Context,
    drawable: Drawable,
    color: Int,
    bearAngle: Int? = null,
    borderType: BorderType? = null,
    applyColorToModeBorder: Boolean = true,
    @ColorInt borderColorOverride: Int? = null,
): LayerDrawable {

    if (applyColorToModeBorder) {
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
    }
    // Uses the same tint rule as the map variant: the override colour first, then the mode colour,
    // and no tint only when the flag is false and no override is set.
    val backgroundOuter = context.getCompatDrawable(borderType.outerDrawable())?.mutate()?.apply {
        if (applyColorToModeBorder || borderColorOverride != null) DrawableCompat.setTintList(this, ColorStateList.valueOf(borderColorOverride ?: color))
    }
    val backgroundInner = context.getCompatDrawable(borderType.innerDrawable())?.apply {
        DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
    }

    // Each arrow is wrapped in a RotateDrawable. A missing arrow resource leaves that arrow null,
    // and listOfNotNull later drops it.
    val layerDrawable = if (bearAngle != null) {
        val arrowIn = context.getCompatDrawable(R.drawable.ic_mode_direction_inner_arrow)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(color))
        }?.let {
            RotateDrawable().apply {
                this.drawable = it
            }
        }
        // The white outer arrow sits below the coloured inner arrow in the layer order, so the
        // coloured one is drawn on top.
        val arrowOut = context.getCompatDrawable(R.drawable.ic_mode_direction_outer_arrow)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
        }?.let {
            RotateDrawable().apply {
                this.drawable = it
            }
        }
        // Because fromDegrees equals toDegrees, the rotation is bearAngle at any level. So 90
        // turns both arrows a quarter turn clockwise.
        listOf(arrowOut, arrowIn).forEach {
            it?.fromDegrees = bearAngle.toFloat()
            it?.toDegrees = bearAngle.toFloat()
            it?.level = 1
        }

        val drawables = listOfNotNull(
            backgroundOuter.takeIf { borderType != BorderType.None },
            backgroundInner.takeIf { borderType != BorderType.None },
            drawable,
            arrowOut,
            arrowIn
        ).toTypedArray()

        // Only the layers up to and including the icon are inset, so the arrow layers that follow
        // keep full bounds around the inset circle.
        val iconIndex = drawables.indexOf(drawable)
        // With BorderType.None the array is icon, arrowOut, arrowIn, so iconIndex is 0 and only
        // the icon is inset. With both borders loaded, iconIndex is 2 and both backgrounds are
        // inset as well.
        LayerDrawable(drawables).apply {
            for (index in 0..iconIndex) {
                setLayerInset(index, MODE_ARROW_INSET, MODE_ARROW_INSET, MODE_ARROW_INSET, MODE_ARROW_INSET)
            }
        }
    } else {
        val drawables = listOfNotNull(
            backgroundOuter.takeIf { borderType != BorderType.None },
            backgroundInner.takeIf { borderType != BorderType.None },
            drawable,
        ).toTypedArray()

        // No insets are set here, so the icon and backgrounds fill the full bounds when no
        // direction is shown.
        LayerDrawable(drawables)
    }
    return layerDrawable
}
