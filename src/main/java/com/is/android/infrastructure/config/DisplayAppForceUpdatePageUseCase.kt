/*
 * Shows a blocking update dialog when the remote config enables the forced update and this build's
 * version code is below the configured minimum.
 */
package com.`is`.android.infrastructure.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.R
import com.`is`.android.sharedextensions.versionCode
import com.`is`.android.views.MainCalbeRio

/**
 * Blocks the app behind an update request when the remote config forces versions under
 * FORCE_UPDATE_ANDROID_MIN_API_VERSION to update.
 */
class DisplayAppForceUpdatePageUseCase {

    operator fun invoke(remoteConfig: FirebaseRemoteConfig, activity: MainCalbeRio) {
        // With the flag on, a minimum of 120 and a version code of 118, mustUpdate is true. With a
        // version code of 120 it is false.
        val mustUpdate = remoteConfig.getBoolean(FCMConfig.FORCE_UPDATE_ANDROID) &&
            activity.versionCode < remoteConfig.getLong(FCMConfig.FORCE_UPDATE_ANDROID_MIN_API_VERSION)
        val fragmentManager = activity.supportFragmentManager
        // The tag check keeps repeated calls from stacking dialogs. Skipping the call once the
        // state is saved avoids the exception that a fragment transaction raises after
        // onSaveInstanceState.
        if (mustUpdate && fragmentManager.findFragmentByTag(DIALOG_TAG) == null && !fragmentManager.isStateSaved) {
            UpdateAppDialogFragment.newInstance(R.string.force_update_message).show(fragmentManager, DIALOG_TAG)
        }
    }

    companion object {
        private const val DIALOG_TAG = "FORCE_UPDATE_DIALOG_TAG"
    }
}
