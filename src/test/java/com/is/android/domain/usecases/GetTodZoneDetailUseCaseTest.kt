package com.`is`.android.domain.usecases

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.data.zone.TodZoneInfo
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

/**
 * A transport-on-demand line's zone, as the TOD detail screen's use case gets it from the
 * server: name, booking text and delay, colours and the zone's outline; a line that is not on
 * demand has no zone.
 */
@RunWith(RobolectricTestRunner::class)
class GetTodZoneDetailUseCaseTest : KoinComponent {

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
    fun zoneOfAnOnDemandLineAndNoneForARegularLine() = runBlocking {
        val todZone = get<GetTodZoneDetailUseCase>()

        val zone = (todZone("LINE:TAD") as Result.Success<TodZoneInfo>).data!!
        assertEquals("Hillside on demand", zone.name)
        assertEquals("Book by phone at +33100000001", zone.description)
        // Booking 45 min (2700 s) ahead.
        assertEquals("45min", zone.bookingDuration.toString())
        assertEquals(Color.parseColor("#8C564B"), zone.zoneColor)
        // 25 % opacity as the alpha channel: 255 * 0.25 = 63 = 0x3f.
        assertEquals(Color.parseColor("#3f8C564B"), zone.fillColor)
        assertEquals(LatLng(45.768, 4.875), zone.coordinates.single().first())
        assertEquals(LatLng(45.778, 4.890), zone.coordinates.single()[2])

        assertTrue(todZone("LINE:12") is Result.Error)
    }
}
