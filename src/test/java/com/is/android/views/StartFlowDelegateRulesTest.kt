package com.`is`.android.views

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/**
 * Rules of the start flow's steps, from the program's Koin graph.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowDelegateRulesTest : KoinComponent {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun startFlowKeepsTheUsersAccessibilityChoiceAndSkipsStepsOfFeaturesNotInTheApp() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putBoolean("pref_display_all_accessibilities", false).commit()
        val delegate = get<StartFlowDelegate>()
        delegate.initializeDefaultPreferences()
        assertFalse(prefs.getBoolean("pref_display_all_accessibilities", true))

        // MaaS-Pro and onboarding modules are not part of this app: their steps show nothing.
        assertNull(delegate.tryShowingMaasProCode())
        assertNull(delegate.tryShowingConfiguration())
        assertNull(delegate.tryShowingOnBoarding())
    }
}
