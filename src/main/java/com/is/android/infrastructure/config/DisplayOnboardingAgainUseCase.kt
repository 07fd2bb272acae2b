/*
 * When the app has the onboarding feature, opens the onboarding fragment the first time a new past
 * forced date comes from the remote config.
 */
package com.`is`.android.infrastructure.config

import android.content.SharedPreferences
import com.calberio.core.util.Feature
import com.calberio.core.util.getFragmentWithName
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.views.MainCalbeRio
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Shows the onboarding again, once, when the remote config sets a new
 * FORCE_SHOW_ONBOARDING_DATE.
 */
class DisplayOnboardingAgainUseCase(private val sharedPreferences: SharedPreferences) {

    operator fun invoke(remoteConfig: FirebaseRemoteConfig, activity: MainCalbeRio) {
        if (!activity.hasFeature(Feature.OnBoarding)) return
        // The date is stored before navigating, so a failed navigation is not retried for the same
        // date.
        if (!sharedPreferences.consumeForcedDate(PREF_LAST_FORCED_ONBOARDING, remoteConfig.getString(FCMConfig.FORCE_SHOW_ONBOARDING_DATE))) return
        try {
            // The fragment is created by class name through reflection. A missing class or a
            // failed cast is caught and only logged.
            activity.navController.navigate(getFragmentWithName(ONBOARDING_FRAGMENT).newInstance() as NavigationFragment)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    companion object {
        private const val PREF_LAST_FORCED_ONBOARDING = "pref_last_forced_onboarding_date"
        private const val ONBOARDING_FRAGMENT = "com.calberio.onboarding.ui.OnBoardingFragment"
    }
}
