/*
 * Holds the inputs of one location-permission request: the permissions to ask for (fine location
 * by default), the rationale title and message resources, the permission launcher, an optional
 * settings launcher and a behaviour flag.
 */
package com.calberio.core.util.location

import android.Manifest
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import com.calberio.core.R

data class RequestLocation(
    private val permissionList: List<String> = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
    @StringRes val rationalTitle: Int = R.string.main_request_location_permission_title,
    @StringRes val rationalMessage: Int = R.string.main_request_location_permission_message,
    val resultLauncher: ActivityResultLauncher<Array<String>>,
    val settingsLauncher: ActivityResultLauncher<Intent>? = null,
    val behaviour: PermissionBehavior = PermissionBehavior.DEFAULT,
) {
    /**
     * Array form, because the permission launcher takes Array<String>.
     */
    val permissions = permissionList.toTypedArray()
}
