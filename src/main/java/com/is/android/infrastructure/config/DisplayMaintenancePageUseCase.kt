package com.`is`.android.infrastructure.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio

/**
 * Shows the maintenance page of the remote config while it is enabled.
 */
class DisplayMaintenancePageUseCase {

    operator fun invoke(remoteConfig: FirebaseRemoteConfig, activity: MainCalbeRio) {
        val url = remoteConfig.getString(FCMConfig.IS_MAINTENANCE_PAGE_URL)
        if (remoteConfig.getBoolean(FCMConfig.IS_MAINTENANCE_PAGE_ENABLED) && url.isNotBlank()) {
            Tools.openInternalViewInBrowser(activity, url, null)
        }
    }
}
