package com.calberio.feature.transport.roadalerts

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.feature.transport.roadalerts.adapter.SubscriptionItem
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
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
 * The road-alert subscriptions screen's view model from the program's Koin graph: without a
 * user the server answers 401 and the list says "not logged"; a logged user gets the server's
 * themes, toggles one and saves it, and reads it back enabled.
 */
@RunWith(RobolectricTestRunner::class)
class RoadAlertSubscriptionServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun notLoggedOn401ThenToggledThemeIsSavedAndReadBack() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        assertEquals(listOf(SubscriptionItem.NotLogged), get<RoadAlertSubscriptionViewModel>().items { it.isNotEmpty() })

        runBlocking {
            assertTrue(get<UserRepository>().registerUser("rita@example.org", "0600000001", "Rita", "Moss", "secret1", "1990-01-01", null, null, null) is Result.Success)
        }
        // Runs main-thread work posted during registration before the next view model is taken.
        repeat(10) { idleMainLooper() }

        val viewModel = get<RoadAlertSubscriptionViewModel>()
        // The condition requires every item to be a Location, so a list still holding NotLogged
        // does not end the wait.
        val themes = viewModel.items { list -> list.isNotEmpty() && list.all { it is SubscriptionItem.Location } }.locations()
        assertEquals(listOf("TRAFFIC_JAM", "ROAD_WORKS", "ACCIDENT"), themes.map { it.value.themeKey })
        assertTrue(themes.none { it.value.enabled })

        // Index 1 is ROAD_WORKS in the asserted order, which is why only ROAD_WORKS is expected
        // enabled at the end.
        viewModel.onLocationClicked(themes[1])
        viewModel.items { list -> list.locations().any { it.value.enabled } }
        viewModel.onUpdateDone()
        // Waits for the save to set allowQuitting, then asserts its content is true.
        waitFor { viewModel.allowQuitting.value != null }
        assertTrue(viewModel.allowQuitting.value!!.peekContent())

        val again = get<RoadAlertSubscriptionViewModel>().items { list -> list.locations().any { it.value.enabled } }
        assertEquals(listOf("ROAD_WORKS"), again.locations().filter { it.value.enabled }.map { it.value.themeKey })
    }

    private fun List<SubscriptionItem>.locations() = filterIsInstance<SubscriptionItem.Location>()

    /**
     * A null list counts as not ready, so the `!!` below cannot fail once the wait returns.
     */
    private fun RoadAlertSubscriptionViewModel.items(until: (List<SubscriptionItem>) -> Boolean): List<SubscriptionItem> {
        waitFor { listItems.value?.let(until) == true }
        return listItems.value!!
    }

    /**
     * Checks the condition before each idle, so a condition that is already true returns at once.
     * Otherwise the test fails with "Timed out" after 15 s (15_000_000_000 ns).
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
