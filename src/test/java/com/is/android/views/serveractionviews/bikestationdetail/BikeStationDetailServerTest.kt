package com.`is`.android.views.serveractionviews.bikestationdetail

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailViewModel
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
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * J49: the detail of a docked-vehicle station from the program's Koin graph against the stand-in
 * back end: the station found around the user lists its docked bikes, available first, with the
 * operator of the network; the server-loaded station detail gives the same vehicles.
 */
@RunWith(RobolectricTestRunner::class)
class BikeStationDetailServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun stationFoundAroundListsItsDockedBikesAndOperator() {
        val around = runBlocking { get<ProximityRepository>().getProximityComponent(LatLng(45.7940, 4.8600), ProximityContext.PROXIMITY_HOME) }
        assertTrue(around is Result.Success)
        val docked = listOf(
            BikeStationItem.Available("B:102", "Bike 102", 80),
            BikeStationItem.Available("B:104", "Dock 4", 55),
            BikeStationItem.Unavailable("B:101", "Bike 101"),
        )

        val viewModel = get<BikeStationDetailViewModel> { parametersOf("BIKE:northgate") }
        assertEquals(docked, viewModel.list.value)
        assertEquals("Rivertown Transit Mobility", viewModel.getBrandName())
        val bike = get<GetProximityBikeStationBikeDetailUseCase>()("BIKE:northgate", "B:102")
        assertEquals(listOf("Bike 102", "Northgate Bikes"), listOf(bike.name, bike.description))
        assertEquals(LatLng(45.7950, 4.8600), bike.latLng)

        // A station the last search did not find has no bikes and no operator.
        val unknown = get<BikeStationDetailViewModel> { parametersOf("BIKE:nowhere") }
        assertEquals(emptyList<BikeStationItem>(), unknown.list.value)
        assertNull(unknown.getBrandName())

        // The station's detail loaded from the server gives the same vehicles; an unknown one an error.
        val loaded = get<KickScooterStationDetailViewModel> { parametersOf("BIKE:northgate") }
        assertEquals(docked, awaitUntil { loaded.list.value })
        val missing = get<KickScooterStationDetailViewModel> { parametersOf("BIKE:nowhere") }
        assertNotNull(awaitUntil { missing.errorEvent.value })
        assertNull(missing.list.value)
    }

    private fun <T : Any> awaitUntil(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            idleMainLooper()
        }
    }
}
