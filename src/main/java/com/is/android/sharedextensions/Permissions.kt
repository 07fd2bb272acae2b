/*
 * Thin wrappers over ContextCompat and ActivityCompat that check whether one runtime permission is
 * granted and request a single permission, with the result returned under requestCode.
 */
package com.`is`.android.sharedextensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String): Boolean {
    return (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED)
}

fun Context.hasNotPermission(permission: String): Boolean {
    return !hasPermission(permission)
}

fun Activity.requestPermission(permission: String, requestCode: Int) {
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
}
