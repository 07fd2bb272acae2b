/*
 * Exercises the bike station detail and kick scooter station detail screens inside a started
 * MainCalbeRio, opening each through ServerActionRepository as its action button would. The
 * proximity search runs before the bike station screen opens, and the assertions compare against
 * the docked bikes expected from it. The kick scooter view model loads its station asynchronously,
 * so the test polls it. The open and awaitUntil helpers drive the main looper until the expected
 * fragment or value appears, and fail after 10 s.
 */
package com.`is`.android.views.serveractionviews.bikestationdetail

import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import com.`is`.android.data.action.ServerActionRepository
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailViewModel
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * The detail of a docked-vehicle station opened by its server action in the started app: the
 * station found around the user draws a row per docked bike, available first, under the operator
 * of the network; the server-loaded station detail draws the same vehicles.
 */
@RunWith(RobolectricTestRunner::class)
class BikeStationDetailServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        // Forces a fresh network load from this server before the activity or any repository is
        // used.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun stationFoundAroundListsItsDockedBikesAndOperator() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // runUntilStarted must succeed before any navigation, because open reads the nav
        // controller's current fragment.
        assertTrue(activity.runUntilStarted(server))
        // This search has to precede opening the bike station screen, whose list is read below
        // without waiting.
        val around = runBlocking { get<ProximityRepository>().getProximityComponent(LatLng(45.7940, 4.8600), ProximityContext.PROXIMITY_HOME) }
        assertTrue(around is Result.Success)
        // Expected order: the two available bikes, each with its numeric value, come before the
        // unavailable one.
        val docked = listOf(
            BikeStationItem.Available("B:102", "Bike 102", 80),
            BikeStationItem.Available("B:104", "Dock 4", 55),
            BikeStationItem.Unavailable("B:101", "Bike 101"),
        )

        val station = activity.open<BikeStationDetailFragment>(Action.Core.BikeStationDetailedView(Action.Type.PRIMARY, true, R.string.app_name, "BIKE:northgate", "RTM"))
        // Read without polling, so the list is already set once the fragment is resumed. The
        // recycler's child count must equal the list size.
        assertEquals(docked, station.viewModel.list.value)
        assertEquals(docked.size, station.rows().childCount)
        assertEquals("Rivertown Transit Mobility", station.viewModel.getBrandName())
        // The use case is invoked directly with a station id and a bike id. It returns the bike's
        // name, a description and the bike's own position, which differs from the search point.
        val bike = get<GetProximityBikeStationBikeDetailUseCase>()("BIKE:northgate", "B:102")
        assertEquals(listOf("Bike 102", "Northgate Bikes"), listOf(bike.name, bike.description))
        assertEquals(LatLng(45.7950, 4.8600), bike.latLng)

        // A station the last search did not find has no bikes and no operator.
        val unknown = get<BikeStationDetailViewModel> { parametersOf("BIKE:nowhere") }
        assertEquals(emptyList<BikeStationItem>(), unknown.list.value)
        assertNull(unknown.getBrandName())

        // The station's detail loaded from the server gives the same vehicles; an unknown one an error.
        val loaded = activity.open<KickScooterStationDetailFragment>(Action.Core.KickScooterStationDetailedView(Action.Type.PRIMARY, true, R.string.app_name, "BIKE:northgate", "RTM"))
        // Both the list and the rows arrive asynchronously here, so both are polled. takeIf turns
        // a zero row count into null, which keeps awaitUntil waiting.
        assertEquals(docked, awaitUntil { loaded.viewModel.list.value })
        assertEquals(docked.size, awaitUntil { loaded.rows().childCount.takeIf { it > 0 } })
        val missing = get<KickScooterStationDetailViewModel> { parametersOf("BIKE:nowhere") }
        // For an unknown station this view model raises an error event and leaves its list null
        // rather than empty.
        assertNotNull(awaitUntil { missing.errorEvent.value })
        assertNull(missing.list.value)
    }

    /** Runs the action from the screen on top, as its button does, and returns the screen it opens. */
    private inline fun <reified F : NavigationFragment> MainCalbeRio.open(action: Action): F {
        // The fragment on top is the one the action starts from. Both its lifecycleScope and the
        // fragment itself are handed to startAction.
        val from = navController.currentFragment as NavigationFragment
        get<ServerActionRepository>().startAction(action, from.lifecycleScope, from)
        // Waits until the current fragment is of type F and resumed, so that its view and view
        // model can be read.
        return awaitUntil { (navController.currentFragment as? F)?.takeIf { it.isResumed } }
    }

    private fun NavigationFragment.rows(): RecyclerView = requireView().findViewById(R.id.recyclerView)

    /**
     * Returns the first non-null value, checking before each idle. After 10 s of wall time, check
     * throws IllegalStateException("Timed out").
     */
    private fun <T : Any> awaitUntil(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            idleMainLooper()
        }
    }
}
