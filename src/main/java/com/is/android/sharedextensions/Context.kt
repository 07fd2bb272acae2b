/*
 * Wraps system services and package queries on a Context: clipboard writes, running service
 * checks, the app's version code and resource id lookup by name. Each helper fetches its service
 * or manager on every call. Lookup failures are logged through Timber and returned as 0 or null.
 */
package com.`is`.android.sharedextensions

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.calberio.log.Timber

// Clipboard

/**
 *
 * ## copyToClipboard
 *
 * > **Context.copyToClipboard(text: CharSequence)**
 *
 * Copies to the clipboard
 *
 * **Parameters** :
 *
 * *   text : The text to be copied
 *
 */
fun Context.copyToClipboard(text: CharSequence) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label is only the clip's description; the copied content is the plain text.
    clipboard.setPrimaryClip(ClipData.newPlainText("label", text))
}

fun <T> Context.isServiceRunning(service: Class<T>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Integer.MAX_VALUE puts no cap on the list, and services are matched by fully qualified class
    // name.
    return manager.getRunningServices(Integer.MAX_VALUE).any { it.service.className == service.name }
}

fun Context.getVersionCode(): Long {
    val version = try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // From API 28, longVersionCode is read; older releases return the int versionCode widened
        // to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        Timber.w(e)
        0L
    }

    return version
}

fun Context.getIdentifier(resourceName: String?, defType: String? = "string"): Int? = resourceName
    ?.let {
        // getIdentifier returns 0 when nothing matches, which becomes null with a debug log.
        resources.getIdentifier(resourceName, defType, this.packageName)
            .takeIf { it != 0 }
            ?: run {
                Timber.d("Resources.NotFoundException : $resourceName")
                null
            }
    }
