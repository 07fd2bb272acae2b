/*
 * Extension functions that start system settings screens from any Context: one to set a new
 * lock-screen credential, one for general security settings.
 */
package com.calberio.repository.core.security

import android.content.Context
import android.content.Intent
import android.provider.Settings

fun Context.openLockScreenSettings() {
    startActivity(Intent("android.app.action.SET_NEW_PASSWORD"))
}

fun Context.openSecuritySettings() {
    startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
}
