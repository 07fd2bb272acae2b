/*
 * Drives JourneySettingsViewModel from Koin against a StandInServer, with a registered user whose
 * monthly pass has been saved to the account. Setup loads the network and reads
 * AppNetworkManager's network before any view model builds its rows. The test waits for the
 * subscriptions row, then clicks the wheelchair and mode switches and checks the shared
 * preferences, PreferenceModes and the rebuilt rows. onBackPressed must enqueue exactly one
 * request tagged with SaveUserPreferencesWorker's class name.
 */
package com.`is`.android.views.settings.journey

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.feature.interop.auth.SaveUserPasses
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import androidx.work.WorkManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.data.settings.SettingsItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The journey preferences screen's view model, its rows from the network's itinerary options,
 * the account's subscriptions summed up, and choices stored for the trip searches, their sync
 * queued when leaving.
 */
@RunWith(RobolectricTestRunner::class)
class JourneySettingsServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        // Only the access matters here; the returned value is discarded.
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun preferencesChosenHereAreStoredAndSyncedToTheAccount() {
        val users = get<UserRepository>()
        runBlocking {
            assertTrue(users.registerUser("cy@example.org", "+33600000002", "Cy", "Doe", "secret123", "1991-02-02", null, null, null) is Result.Success)
            // Refreshes the user store so the registered account is read back before the pass is
            // toggled and saved.
            users.user.fresh(Unit)
            users.toggleTransitPass("PASS:monthly", true)
            // SaveUserPasses is invoked as a function and must report success before the screen
            // reads the account's passes.
            assertTrue(get<SaveUserPasses>()() is Result.Success)
        }

        val settings = get<JourneySettingsViewModel>()
        val title = context.getString(com.calberio.core.R.string.transitpass_my_subscriptions)
        // The subscriptions row sums up the account's passes from the server.
        waitFor { settings.list.value.orEmpty().filterIsInstance<SettingsItem.IconValue>().any { it.title == title && it.description == "Monthly pass" } }
        val modes = settings.list.value!!.filterIsInstance<SettingsItem.Switch>().mapNotNull { it.mode }
        // These are the mode rows in list order. The one switch without a mode is the wheelchair
        // row below.
        assertEquals(listOf(Modes.METRO, Modes.BUS, Modes.TRAMWAY, Modes.WALK), modes)

        // single requires exactly one switch without a mode.
        val wheelchair = settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == null }
        assertEquals(false, wheelchair.checked)
        // Each click flips the stored value: false to true here, and back to false by the last
        // click of the test.
        wheelchair.onClick(wheelchair, switch())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_wheelchair", false))
        // Read from a fresh lookup in list, so the rebuilt row is the one checked.
        assertEquals(true, settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == null }.checked)

        val bus = settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == Modes.BUS }
        bus.onClick(bus, switch())
        // Turning a mode's switch off adds that mode to excludedModes, and turning it on again
        // removes it.
        assertEquals(listOf(Modes.BUS), get<PreferenceModes>().excludedModes)
        assertEquals(false, settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == Modes.BUS }.checked)

        // Leaving the screen queues their sync to the account (the worker itself is SaveUserPreferencesWorkerTest's).
        settings.onBackPressed()
        // getWorkInfosByTag returns a future, and get() blocks until the query completes. One back
        // press must leave exactly one request.
        val queued = get<WorkManager>().getWorkInfosByTag(SaveUserPreferencesWorker::class.java.name).get()
        assertEquals(1, queued.size)

        // Switched back on, the bus is no longer excluded.
        val busAgain = settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == Modes.BUS }
        busAgain.onClick(busAgain, switch())
        assertEquals(emptyList<Modes>(), get<PreferenceModes>().excludedModes)
        val wheelchairAgain = settings.list.value!!.filterIsInstance<SettingsItem.Switch>().single { it.mode == null }
        wheelchairAgain.onClick(wheelchairAgain, switch())
        // The default here is true, so the assertion passes only if false was actually stored.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_wheelchair", true))
    }

    /** The switch view the rows' click hands over, in the app's material theme. */
    private fun switch() = SwitchMaterial(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light))

    /**
     * Returns the first non-null value, checking before each idle. It fails with "Timed out" after
     * the given number of seconds, measured with nanoTime, 15 by default.
     */
    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
