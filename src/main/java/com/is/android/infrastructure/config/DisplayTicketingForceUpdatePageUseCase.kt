/*
 * Shows the update dialog over a ticketing fragment when the remote config enables a minimum app
 * version for ticketing and this build's version code is lower.
 */
package com.`is`.android.infrastructure.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.R
import com.`is`.android.sharedextensions.versionCode
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Asks to update the app on a ticketing screen when the remote config requires at least
 * TICKETING_MIN_ANDROID_APP_VERSION for ticketing.
 */
class DisplayTicketingForceUpdatePageUseCase {

    operator fun invoke(remoteConfig: FirebaseRemoteConfig, fragment: NavigationFragment) {
        // A fragment that is not attached has no context, and nothing is shown.
        val context = fragment.context ?: return
        val mustUpdate = remoteConfig.getBoolean(FCMConfig.TICKETING_MIN_ANDROID_APP_VERSION_ENABLED) &&
            context.versionCode < remoteConfig.getLong(FCMConfig.TICKETING_MIN_ANDROID_APP_VERSION)
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        val fragmentManager = fragment.childFragmentManager
        if (mustUpdate && fragmentManager.findFragmentByTag(FCMConfig.TICKETING_DIALOG_TAG) == null && !fragmentManager.isStateSaved) {
            UpdateAppDialogFragment.newInstance(R.string.ticketing_force_update_message)
                .show(fragmentManager, FCMConfig.TICKETING_DIALOG_TAG)
        }
    }
}
