package com.`is`.android.sharedextensions

import android.content.Context
import androidx.annotation.BoolRes

/**
 * Value of a boolean parameter of the app's resources, false when it is not defined.
 */
fun Context.hasParameter(@BoolRes parameter: Int): Boolean = resources.tryGetBoolean(parameter, false)

val Context.versionCode: Long
    get() = getVersionCode()
