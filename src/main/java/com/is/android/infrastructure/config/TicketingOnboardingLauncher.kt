package com.`is`.android.infrastructure.config

import com.ncapdevi.fragnav.NavigationFragment

/**
 * Shows the onboarding of ticketing; bound in Koin by the ticketing feature when the app has it.
 */
fun interface TicketingOnboardingLauncher {
    fun showOnboarding(fragment: NavigationFragment)
}
