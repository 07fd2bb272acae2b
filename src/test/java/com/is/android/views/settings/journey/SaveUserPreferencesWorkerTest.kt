/*
 * Tests SaveUserPreferencesWorker by triggering it through JourneySettingsViewModel.onBackPressed,
 * then waiting on WorkManager until every request with its tag has finished. The test first stores
 * walk and bike speeds, the wheelchair flag and two excluded modes. It runs the sync with nobody
 * connected, then registers a user and runs it again. Finally it reads the saved preferences
 * straight from the server's account state.
 */
package com.`is`.android.views.settings.journey

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The worker the journey settings enqueue on leaving, run by WorkManager, saves the journey
 * preferences in the connected user's profile on the server; without a connected user it saves
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SaveUserPreferencesWorkerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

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
    fun journeyPreferencesReachTheConnectedUsersProfile() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("pref_walk_speed", "2").putString("pref_bike_speed", "0").putBoolean("pref_wheelchair", true).commit()
        // Two modes are stored so that the saved array is compared over more than one entry.
        get<PreferenceModes>().excludedModes = listOf(Modes.BUS, Modes.FERRY)

        // Nobody connected: nothing to save, and no retry.
        assertEquals(setOf(WorkInfo.State.SUCCEEDED), leaveJourneySettings())

        // Registering connects the user. The server's accounts must then hold exactly one, whose
        // profile has no preferences yet.
        assertTrue(runBlocking { get<UserRepository>().registerUser("bo@example.org", "0600000001", "Bo", "Ray", "secret1", "1985-05-05", null, null, null) } is Result.Success)
        val account = server.state.accounts.values.single()
        assertNull(account.profile.get("preferences"))

        // The set covers the requests from both back presses, so it is SUCCEEDED alone only if
        // both finished that way.
        assertEquals(setOf(WorkInfo.State.SUCCEEDED), leaveJourneySettings())
        val tripPlanner = account.profile.getAsJsonObject("preferences").getAsJsonObject("tripPlanner")
        // The stored walk speed "2" is sent as FAST, and the bike speed "0" as SLOW.
        assertEquals("FAST", tripPlanner.get("walkProfile").asString)
        assertEquals("SLOW", tripPlanner.get("bikeProfile").asString)
        assertTrue(tripPlanner.get("wheelchairAccessible").asBoolean)
        // Compared as sets, so the order of excludedModes in the JSON does not matter.
        assertEquals(setOf("BUS", "FERRY"), tripPlanner.getAsJsonArray("excludedModes").map { it.asString }.toSet())
    }

    /** Leaves the journey settings as the back button does; the states WorkManager leaves the syncs queued so far in. */
    private fun leaveJourneySettings(): Set<WorkInfo.State> {
        // onBackPressed is what enqueues the worker. Each call gets its view model from Koin.
        get<JourneySettingsViewModel>().onBackPressed()
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            val states = get<WorkManager>().getWorkInfosByTag(SaveUserPreferencesWorker::class.java.name).get().map { it.state }
            // Returns only once at least one request exists and every one is finished, so a queued
            // or running request keeps the loop going. After 10 s, check fails and lists the
            // states.
            if (states.isNotEmpty() && states.all { it.isFinished }) return states.toSet()
            check(System.currentTimeMillis() < end) { "Sync not run: $states" }
            idleMainLooper()
        }
    }
}
