/*
 * Asks the bound launcher to show the ticketing onboarding once for each new past date set in the
 * remote config.
 */
package com.`is`.android.infrastructure.config

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Shows the ticketing onboarding again, once, when the remote config sets a new
 * FORCE_SHOW_TICKETING_ONBOARDING_DATE. Nothing happens without ticketing.
 */
class DisplayTicketingOnboardingAgainUseCase(
    private val ticketingOnboardingLauncher: TicketingOnboardingLauncher?,
    private val sharedPreferences: SharedPreferences
) {

    operator fun invoke(remoteConfig: FirebaseRemoteConfig, fragment: NavigationFragment) {
        // The launcher is null when no ticketing feature has bound one, and then the forced date
        // is not consumed either.
        val launcher = ticketingOnboardingLauncher ?: return
        if (sharedPreferences.consumeForcedDate(PREF_LAST_FORCED_TICKETING_ONBOARDING, remoteConfig.getString(FCMConfig.FORCE_SHOW_TICKETING_ONBOARDING_DATE))) {
            launcher.showOnboarding(fragment)
        }
    }

    companion object {
        private const val PREF_LAST_FORCED_TICKETING_ONBOARDING = "pref_last_forced_ticketing_onboarding_date"
    }
}
