/*
 * Schedules one location-permission check for a fragment: once its lifecycle reaches resumed, it
 * waits one second, then asks the host activity to check permission using RequestLocation
 * defaults, the given launchers and DO_NOT_SHOW_RATIONALE, ignoring the completion callback.
 */
package com.calberio.core.util.location

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.delay

object HomeLocationStartup {
    fun requestOnceLocationPermission(
        fragment: NavigationFragment,
        permissionResultLauncher: ActivityResultLauncher<Array<String>>,
        settingsResultLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        fragment.lifecycleScope.launchWhenResumed {
            delay(1_000L)

            // A null activity means the fragment is detached, so nothing is requested.
            fragment.activity?.run {
                this.checkLocationPermission(
                    RequestLocation(
                        resultLauncher = permissionResultLauncher,
                        settingsLauncher = settingsResultLauncher,
                        behaviour = PermissionBehavior.DO_NOT_SHOW_RATIONALE
                    ),
                    {}
                )
            }
        }
    }
}
