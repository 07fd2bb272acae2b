/*
 * Drives a RealTimeViewModel from Koin against a StandInServer whose fixed clock decides whether
 * trips run, and advances the Robolectric main looper to step the view model's timed refresh.
 * Setup starts the server, points the app at it and forces a fresh network load before any test
 * gets the view model. Teardown stops the server. The at helper moves the server's clock, and
 * await polls a LiveData while idling the looper.
 */
package com.`is`.android.views.schedules.realtime

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.maps.PlainMapKit
import standins.server.StandInServer
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * The live vehicles screen's view model: the line's direction named by its terminus, the
 * switch to the other direction, the refresh every 30 s that follows the server's vehicles, and
 * the countdown cleared when refreshing stops.
 */
@RunWith(RobolectricTestRunner::class)
class RealTimeViewModelTest : KoinComponent {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        // Forces the network store past any cache, so the line data the view model reads comes
        // from this server before the test starts.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun directionsAndRefreshFollowTheServer() {
        at("23:40") // Metro A's last trip left at 23:30: nothing runs.
        val viewModel = get<RealTimeViewModel>()
        viewModel.onMapReady(PlainMapKit { 360 to 640 })
        viewModel.initLine("LINE:A", "E2001A", Modes.METRO)
        assertEquals("Central Station", viewModel.directionName.await { it != null })

        viewModel.startVehicleRefresh()
        assertEquals(false, viewModel.hasLiveVehicles.await { it != null })
        assertEquals(RealTimeViewModel.REFRESH_SECONDS, viewModel.vehiclesTimer.value)

        viewModel.changeDirection()
        assertEquals("Riverside Park", viewModel.directionName.await { it == "Riverside Park" })

        // Next refresh, 30 s later, at a time trips run.
        at("08:00")
        // Idling the main looper for 30 s runs the refresh that startVehicleRefresh scheduled. The
        // clock was moved first, so that refresh sees trips running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(true, viewModel.hasLiveVehicles.await { it == true })

        viewModel.stopVehicleRefresh()
        assertEquals(null, viewModel.vehiclesTimer.value)
    }

    private fun at(time: String) {
        // Uses tomorrow's date at the given time in the zone, so the instant does not depend on
        // when the test runs: "08:00" gives 08:00 on the next day.
        val instant = LocalDate.now(zone).plusDays(1).atTime(LocalTime.parse(time)).atZone(zone).toInstant()
        server.state.data.clock = Clock.fixed(instant, zone)
    }

    /**
     * Checks done before each idle, for up to 200 rounds. If done never holds, it returns the last
     * value anyway, so the following assertion reports what was there.
     */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        repeat(200) {
            if (done(value)) return value
            idleMainLooper()
        }
        return value
    }
}
