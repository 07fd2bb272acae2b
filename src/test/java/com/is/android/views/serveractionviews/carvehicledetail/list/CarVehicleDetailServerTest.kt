package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The cars of a car-sharing station through the program's CarVehicleDetailViewModel
 * (MaasRelatedModule: the unqualified detail binding handing over to the default one) against the
 * stand-in back end: the station operator's cars in service, nearest first, from the station or
 * from the place the detail was opened for.
 */
@RunWith(RobolectricTestRunner::class)
class CarVehicleDetailServerTest : KoinComponent {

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
    fun listsTheOperatorsCarsInServiceNearestFirst() {
        val around = runBlocking { get<ProximityRepository>().getProximityComponent(LatLng(45.7950, 4.8600), ProximityContext.PROXIMITY_HOME) }
        assertTrue(around is Result.Success)

        // From the station found around the user: the broken car and the other operator's are left out.
        val atStation = get<CarVehicleDetailViewModel> { parametersOf(CarVehicleContext.Place("CARSTATION:northgate")) }
        atStation.getCarVehicles()
        assertEquals(listOf("CAR:near" to 56, "CAR:far" to 334), atStation.list.value?.map { it.id to it.distance })
        assertEquals("Rivertown Transit Mobility", atStation.getBrandName())

        // Opened for a place: the cars are searched again around it, distances from it.
        val poi = Poi("Northgate", "Rivertown", latLng = LatLng(45.7990, 4.8600), id = "CARSTATION:northgate")
        val atPlace = get<CarVehicleDetailViewModel> { parametersOf(CarVehicleContext.PlacePoi(poi, "CARSTATION:northgate")) }
        atPlace.getCarVehicles()
        val end = System.currentTimeMillis() + 10_000
        while (atPlace.list.value == null && System.currentTimeMillis() < end) idleMainLooper()
        assertEquals(listOf("CAR:far" to 56, "CAR:near" to 334), atPlace.list.value?.map { it.id to it.distance })
    }
}
