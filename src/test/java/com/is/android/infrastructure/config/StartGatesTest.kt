/*
 * Checks three start gates: a device that the start flow refuses, the Remote Config force update
 * and maintenance use cases under different defaults, and consumeForcedDate on SharedPreferences.
 * A local server is started for each test. The first test swaps StartFlowDelegate in Koin before
 * the activity is built, so that order is required. Remote Config values are applied as defaults,
 * and their Task is awaited by idling the main looper.
 */
package com.`is`.android.infrastructure.config

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.sharedextensions.versionCode
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.StartFlowDelegate
import com.`is`.android.views.StartFlowDelegateImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.idleMainLooper
import standins.server.StandInServer
import java.time.LocalDate

/**
 * The gates of the start: a device the start flow does not allow, the Remote Config force
 * update and maintenance page, and the date rule of "show the onboarding again".
 */
@RunWith(RobolectricTestRunner::class)
class StartGatesTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun disallowedDeviceGetsOnlyTheBlockingDialogWhichClosesTheApp() {
        // The override must be loaded before buildActivity, or the activity gets the usual
        // delegate; delegating with "by" keeps every other method of StartFlowDelegateImpl.
        loadKoinModules(module(override = true) {
            single<StartFlowDelegate> {
                object : StartFlowDelegate by StartFlowDelegateImpl(androidContext(), get()) {
                    override fun isDeviceAllowed() = false
                }
            }
        })
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        repeat(10) { idleMainLooper() }

        // When the device is refused, no fragment is ever navigated to.
        assertNull(activity.navController.currentFragment)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's positive button is expected to finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun remoteConfigForcesUpdateBelowMinVersionAndOpensEnabledMaintenancePage() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val forceUpdate = get<DisplayAppForceUpdatePageUseCase>()
        val maintenance = get<DisplayMaintenancePageUseCase>()
        // A local function, so each call looks the dialog up by tag again.
        fun updateDialog() = activity.supportFragmentManager.findFragmentByTag("FORCE_UPDATE_DIALOG_TAG")

        // The app's own defaults gate nothing.
        forceUpdate(remoteConfig, activity)
        maintenance(remoteConfig, activity)
        assertNull(updateDialog())
        assertNull(shadowOf(activity).nextStartedActivity)

        // A minimum version equal to the app's own versionCode does not show the update dialog.
        remoteConfig.setDefaultsAsync(
            mapOf(FCMConfig.FORCE_UPDATE_ANDROID to true, FCMConfig.FORCE_UPDATE_ANDROID_MIN_API_VERSION to activity.versionCode),
        ).await()
        forceUpdate(remoteConfig, activity)
        idleMainLooper()
        assertNull(updateDialog())

        remoteConfig.setDefaultsAsync(
            mapOf(
                FCMConfig.FORCE_UPDATE_ANDROID to true,
                FCMConfig.FORCE_UPDATE_ANDROID_MIN_API_VERSION to activity.versionCode + 1,
                FCMConfig.IS_MAINTENANCE_PAGE_ENABLED to true,
                FCMConfig.IS_MAINTENANCE_PAGE_URL to server.url + "maintenance",
            ),
        ).await()
        // With versionCode + 1 as the minimum, the dialog is shown.
        forceUpdate(remoteConfig, activity)
        idleMainLooper()
        assertNotNull(updateDialog())
        maintenance(remoteConfig, activity)
        // Maintenance starts an activity whose INTENT_HTML extra is the configured URL.
        assertEquals(server.url + "maintenance", shadowOf(activity).nextStartedActivity.getStringExtra("INTENT_HTML"))
    }

    @Test
    fun forcedOnboardingDateIsConsumedOnceWhenPast() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = "pref_last_forced_onboarding_date"
        val lastWeek = LocalDate.now().minusDays(7).toString()

        // A future date and an empty string both return false.
        assertFalse(prefs.consumeForcedDate(key, LocalDate.now().plusDays(1).toString()))
        assertFalse(prefs.consumeForcedDate(key, ""))
        // A past date is consumed once; repeating it returns false.
        assertTrue(prefs.consumeForcedDate(key, lastWeek))
        assertFalse(prefs.consumeForcedDate(key, lastWeek))
        // After last week was consumed, an older date (8 days ago) returns false and a newer past
        // date (yesterday) returns true.
        assertFalse(prefs.consumeForcedDate(key, LocalDate.now().minusDays(8).toString()))
        assertTrue(prefs.consumeForcedDate(key, LocalDate.now().minusDays(1).toString()))
    }

    private fun <T> Task<T>.await() {
        // Idles up to 100 times while the Task is incomplete, then requires it to have succeeded.
        repeat(100) { if (!isComplete) idleMainLooper() }
        assertTrue(isSuccessful)
    }
}
