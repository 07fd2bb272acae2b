/*
 * Tests run against a StandInServer that each test starts and points the app at. The default
 * preferences are the state the tests and the app share: the test writes the realm to
 * "pref_realm_name", and the code under test reads it back. The first test calls
 * ConfigurationRepository directly inside runBlocking, once per realm value, and compares the
 * results. The second starts MainCalbeRio, opens the configuration step, and idles the main looper
 * until navigation returns to the home fragment.
 */
package com.`is`.android.views.start

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.configuration.ConfigurationRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * A MaaS-Pro company (realm) stored by the company code step: its OAuth configuration comes
 * from the server for that realm, and the configuration step reloads the network and applies the
 * realm's theme when the app has one.
 */
@RunWith(RobolectricTestRunner::class)
class MaasProRealmTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so it asks for the default preferences of the context at each use rather
     * than holding one instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // The network key is stored from the app's own integer resource; commit = true writes it
        // synchronously, before any test body reads it.
        prefs.edit(commit = true) { putInt("KEY_NETWORK", context.resources.getInteger(R.integer.KEY_NETWORK)) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun realmConfigurationComesFromTheServerWithoutFallbackForAnUnknownRealm() = runBlocking {
        // The network the start flow loads first.
        get<NetworkRepository>().network.fresh(Unit)
        val repository = get<ConfigurationRepository>()
        // If the repository answers with an error, this cast throws, and the test fails here.
        val default = (repository.getConfiguration() as Result.Success).data
        assertTrue(default.authorizationUrl, default.authorizationUrl.endsWith("/authorize"))

        // Only the stored realm changes between the two calls. So the realm appears as a query
        // parameter of authorizationUrl, while clientId stays the same as the default one.
        prefs.edit(commit = true) { putString("pref_realm_name", "rivertown-pro") }
        val realm = (repository.getConfiguration() as Result.Success).data
        assertTrue(realm.authorizationUrl, realm.authorizationUrl.endsWith("/authorize?realm=rivertown-pro"))
        assertEquals(default.clientId, realm.clientId)

        // A company the server does not know is an error, not the default configuration.
        prefs.edit(commit = true) { putString("pref_realm_name", "unknown-company") }
        assertTrue(repository.getConfiguration() is Result.Error)
    }

    @Test
    fun configurationStepReloadsNetworkThenLeavesWithoutThemeTheAppLacks() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The fragment shown once the start flow has finished is kept, to tell when the
        // configuration step has left.
        assertTrue(activity.runUntilStarted(server))
        val home = activity.navController.currentFragment
        prefs.edit(commit = true) { putString("pref_realm_name", "rivertown-pro") }

        activity.navController.navigate(ConfigurationFragment())
        // Idles at most 40 times, and does nothing more once the current fragment is home again;
        // if it never returns, assertSame below fails.
        repeat(40) { if (activity.navController.currentFragment !== home) idleMainLooper() }

        assertSame(home, activity.navController.currentFragment)
        // No theme is stored for a realm whose theme the app does not have.
        assertNull(prefs.getString("pref_realm_theme", null))
        // After the step, the app's network carries the server's network name, which shows it was
        // loaded again.
        assertEquals(server.state.data.network.name, activity.viewModel.appNetworkManager.getNetwork().name)
    }
}
