package com.calberio.core.util.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Returns true when every permission of the request is granted. Otherwise the permissions are
 * asked for, through the rationale dialog when the behaviour and the system call for one, and
 * false is returned: the answer comes to the request's launchers.
 */
fun Activity.checkLocationPermission(request: RequestLocation, onRefused: () -> Unit): Boolean {
    if (request.permissions.all { isGranted(it) }) return true

    val showRationale = request.permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
    if (request.behaviour == PermissionBehavior.DEFAULT && showRationale) {
        explainRationale(request, onRefused)
    } else {
        request.resultLauncher.launch(request.permissions)
    }
    return false
}

/**
 * Explains why location is needed. Accepting opens the app settings when the request has a
 * settings launcher, and asks for the permissions again otherwise; declining calls onRefused.
 */
fun Activity.explainRationale(request: RequestLocation, onRefused: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(request.rationalTitle)
        .setMessage(request.rationalMessage)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            request.settingsLauncher?.launch(appSettingsIntent())
                ?: request.resultLauncher.launch(request.permissions)
        }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onRefused() }
        .setCancelable(false)
        .show()
}

/**
 * Explains why background location is needed. On Android 10 it is asked for through the
 * permission launcher; from Android 11 on it can only be granted in the app settings.
 */
fun Activity.explainBackgroundPermission(
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    settingsLauncher: ActivityResultLauncher<Intent>,
    @StringRes title: Int,
    @StringRes message: Int,
    onRefused: () -> Unit
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            } else {
                settingsLauncher.launch(appSettingsIntent())
            }
        }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onRefused() }
        .setCancelable(false)
        .show()
}

private fun Activity.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

private fun Activity.appSettingsIntent() =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
