package com.`is`.android.views

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.repository.journey.data.JourneyRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import standins.startState
import standins.server.StandInServer

/**
 * J55: the start queues the worker, and WorkManager runs it once the network is loaded: it asks
 * the server about the lines and places kept on the device, and a line the network no longer has
 * leaves the avoided lines, the others stay.
 */
@RunWith(RobolectricTestRunner::class)
class CheckDataWorkerServerTest : KoinComponent {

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
    fun linesTheNetworkNoLongerHasAreNoLongerAvoided() {
        val journeys = get<JourneyRepository>()
        runBlocking {
            journeys.avoidLine(AvoidLine("LINE:A", "RTM", "A", null, null, "METRO", "E2001A", "FFFFFF"))
            journeys.avoidLine(AvoidLine("LINE:OLD", "RTM", "Old", null, null, "BUS", "000000", "FFFFFF"))
        }

        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { journeys.getAvoidLines() }.map { it.id } != listOf("LINE:A")) {
            check(System.currentTimeMillis() < end) { "Avoided lines: ${runBlocking { journeys.getAvoidLines() }.map { it.id }}" }
            idleMainLooper()
        }
    }
}
