/*
 * Resolves colors, color state lists, drawables and strings from resources and theme attributes
 * for Context, Activity and Fragment receivers. Activity helpers call ContextCompat directly or
 * cast to Context to reuse the Context helper. Fragment helpers go through the fragment's nullable
 * context, so a detached fragment yields 0 or null instead of a lookup. Theme colors are read
 * through MaterialColors, falling back to a supplied color resource or to black when the attribute
 * cannot be resolved.
 */
package com.`is`.android.sharedextensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors

// Helpers

fun Context.getThemeColor(attrResId: Int, fallbackColorResId: Int): Int {
    // The fallback resource is looked up first, even when the attribute resolves, so an unknown
    // fallback id fails here before the theme is consulted.
    val fallbackColor = getCompatColor(fallbackColorResId)
    return MaterialColors.getColor(this, attrResId, fallbackColor)
}

fun Activity.getCompatColor(@ColorRes colorResId: Int): Int =
    ContextCompat.getColor(this, colorResId)

/**
 * Returns 0 when the fragment has no context.
 */
fun Fragment.getCompatColor(@ColorRes colorResId: Int): Int =
    context?.getCompatColor(colorResId) ?: 0

fun Context.getCompatColor(@ColorRes colorResId: Int): Int =
    ContextCompat.getColor(this, colorResId)

fun Context.getThemeColor(attrResId: Int): Int =
    MaterialColors.getColor(this, attrResId, Color.BLACK)

fun Context.getThemeColorStateList(attribute: Int): ColorStateList =
    ColorStateList.valueOf(MaterialColors.getColor(this, attribute, Color.BLACK))

/**
 * Wraps one color into a list that reports it for every state.
 */
fun Context.getCompatColorList(@ColorRes colorResId: Int): ColorStateList {
    val colorInt: Int = ContextCompat.getColor(this, colorResId)
    return ColorStateList.valueOf(colorInt)
}

/**
 * Each state maps to colorInt except the not-enabled entry, which uses disabledColorInt when given
 * or a faded colorOnSurface otherwise.
 */
fun Context.getCompatColorList(colorInt: Int, disabledColorInt: Int? = null): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_empty)
    )

    val value = TypedValue()
    // With resolveRefs set to true, a theme reference is followed to its final value, so data
    // holds the color itself.
    theme.resolveAttribute(R.attr.colorOnSurface, value, true)

    // The alpha is set to 12 percent of full opacity, so 255 × 0.12 = 30.6 becomes 30 and only the
    // RGB of colorOnSurface is kept.
    val disabled = ColorUtils.setAlphaComponent(value.data, (255 * 0.12).toInt())
    val colors = intArrayOf(
        colorInt,
        disabledColorInt ?: disabled,
        colorInt,
        colorInt,
        colorInt,
        colorInt
    )

    return ColorStateList(states, colors)
}

/**
 * Returns the resource id behind the attribute; TypedValue leaves it at 0 when the attribute is
 * missing or holds a plain value.
 */
fun Context.resolveAttribute(@AttrRes attrRes: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.resourceId
}

/**
 * A null id returns null without any lookup.
 */
fun Activity.getCompatDrawable(@DrawableRes res: Int?): Drawable? =
    res?.let { ContextCompat.getDrawable(this, it) }

/**
 * Returns null if the fragment is detached or the id is null.
 */
fun Fragment.getCompatDrawable(@DrawableRes res: Int?): Drawable? = context
    ?.run {
        res?.let {
            ContextCompat.getDrawable(this, it)
        }
    }

fun Context.getCompatDrawable(res: Int?): Drawable? =
    res?.let {
        ContextCompat.getDrawable(this, it)
    }

fun Drawable.setTint(tint: ColorStateList?) {
    DrawableCompat.setTintList(this, tint)
}

/**
 * A null id gives null, and an id with no string is caught and also turned into null.
 */
fun Resources.getSafeString(@StringRes res: Int?) = try {
    res?.let { getString(it) }
} catch (e: Resources.NotFoundException) {
    null
}

fun Context.getSafeString(@StringRes res: Int?) = resources.getSafeString(res)

fun Fragment.getSafeString(@StringRes res: Int?) = context?.getSafeString(res)

/**
 * The cast picks the Context overload, so this call does not resolve back to this Activity
 * function.
 */
fun Activity.getSafeString(@StringRes res: Int?): String? = (this as Context).getSafeString(res)
