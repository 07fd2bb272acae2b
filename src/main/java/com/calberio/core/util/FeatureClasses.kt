package com.calberio.core.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calberio.log.Timber
import com.ncapdevi.fragnav.NavController

/**
 * The fragment class of a feature, looked up by name since the feature may not be part of the
 * application. Throws ClassNotFoundException when it is not, or ClassCastException when the class
 * is not a Fragment.
 */
fun getFragmentWithName(className: String): Class<out Fragment> =
    Class.forName(className).asSubclass(Fragment::class.java)

/**
 * The activity class of a feature, looked up by name. Throws ClassNotFoundException when the
 * feature is not part of the application.
 */
fun getActivityWithName(className: String): Class<out Activity> =
    Class.forName(className).asSubclass(Activity::class.java)

/**
 * Pushes a new instance of the feature fragment named className, with the given arguments.
 */
fun NavController.navigateToFeatureFragment(className: String, bundle: Bundle? = null) {
    navigate(getFragmentWithName(className).newInstance(), bundle)
}

/**
 * Replaces the current fragment by a new instance of the feature fragment named className.
 */
fun NavController.replaceToFeatureFragment(className: String, bundle: Bundle? = null) {
    replace(getFragmentWithName(className).newInstance(), bundle)
}

/**
 * Reads the int field name of the application's BuildConfig. defaultValue is returned when the
 * class or the field does not exist.
 */
fun getAppBuildConfigInt(context: Context, name: String, defaultValue: Int): Int =
    try {
        Class.forName("${context.packageName}.BuildConfig").getField(name).getInt(null)
    } catch (e: ReflectiveOperationException) {
        defaultValue
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "BuildConfig.$name is not an int")
        defaultValue
    }

internal fun isClassPresent(className: String): Boolean =
    try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
