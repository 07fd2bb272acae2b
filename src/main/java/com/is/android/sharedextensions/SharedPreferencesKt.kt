/*
 * Null-tolerant readers over the app's default SharedPreferences. Each helper looks up the default
 * preferences for the receiver Context and returns the caller's default when the Context is null.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

fun Context?.getSharedPrefs(): SharedPreferences? =
    this?.let { PreferenceManager.getDefaultSharedPreferences(this) }

fun Context?.getSharedStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> =
    this?.let { PreferenceManager.getDefaultSharedPreferences(this) }?.getStringSet(
        key,
        defaultValue
    ) ?: defaultValue

/**
 * The result is String?, so a stored null or an absent key yields defaultValue, which itself
 * defaults to null.
 */
fun Context?.getSharedString(key: String, defaultValue: String? = null) =
    this?.let { PreferenceManager.getDefaultSharedPreferences(this) }?.getString(key, defaultValue)
        ?: defaultValue

fun Context?.getSharedInt(key: String, defaultValue: Int = 0): Int =
    this?.let { PreferenceManager.getDefaultSharedPreferences(this) }?.getInt(key, defaultValue)
        ?: defaultValue

fun Context?.getSharedBool(key: String, defaultValue: Boolean = false): Boolean =
    this?.let { PreferenceManager.getDefaultSharedPreferences(this) }?.getBoolean(key, defaultValue)
        ?: defaultValue
