package com.`is`.android.domain.usecases.realtime

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.transport.VehiclesDirection
import com.calberio.repository.core.data.transport.NetworkRepository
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
import standins.server.StandInServer
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * The live vehicles of a line, by direction, as the real-time map's use cases get them from
 * the server: the trips under way at the server's time, placed between their stops.
 */
@RunWith(RobolectricTestRunner::class)
class GetBusLineRealTimeUseCaseTest : KoinComponent {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")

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
    fun vehiclesUnderWayAtTheServerTimeByDirection() = runBlocking {
        val realTime = get<GetBusLineRealTimeUseCase>()

        // 08:00: metro A trips (every 6 min from 05:30, 7 min long) that left at 07:54 and 08:00.
        at("08:00")
        val (outward, back) = realTime("LINE:A").directions()
        assertEquals(VehiclesDirection.DirectionType.OUTWARD, outward.type)
        assertEquals(setOf("VJ:LINE:A:O:474", "VJ:LINE:A:O:480"), outward.vehicleJourneys.map { it.id }.toSet())
        assertEquals(setOf("VJ:LINE:A:R:474", "VJ:LINE:A:R:480"), back.vehicleJourneys.map { it.id }.toSet())
        // The one just leaving is at Riverside Park; the other is 3/4 of the way from the Museum to Central Station.
        val positions = outward.vehicleJourneys.associate { it.id to it.position }
        assertEquals(45.7500, positions.getValue("VJ:LINE:A:O:480").latitude, 1e-6)
        assertEquals(45.76125, positions.getValue("VJ:LINE:A:O:474").latitude, 1e-6)

        // At night nothing runs.
        at("02:00")
        assertTrue(realTime("LINE:A").directions().all { it.vehicleJourneys.isEmpty() })

        assertTrue(realTime("LINE:Z") is Result.Error)
    }

    private fun at(time: String) {
        val instant = LocalDate.now(zone).plusDays(1).atTime(LocalTime.parse(time)).atZone(zone).toInstant()
        server.state.data.clock = Clock.fixed(instant, zone)
    }

    private fun Result<List<VehiclesDirection>>.directions(): List<VehiclesDirection> = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("Vehicles failed", exception)
    }
}
