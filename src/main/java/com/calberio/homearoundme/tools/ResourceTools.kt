package com.calberio.homearoundme.tools

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * The drawable of the app named name, null when there is none.
 */
@DrawableRes
infix fun Context.tryGetResource(name: String): Int? =
    resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }

@DrawableRes
@JvmName("tryGetResourceOf")
fun tryGetResource(context: Context, name: String): Int? = context tryGetResource name
