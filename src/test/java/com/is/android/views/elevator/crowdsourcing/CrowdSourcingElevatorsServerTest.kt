/*
 * Starts a StandInServer for each test and refreshes the network, then drives
 * CrowdSourcingElevatorsViewModel through settled. settled observes a LiveData, runs an action,
 * and idles the main looper until a value other than LOADING arrives or five seconds pass. The
 * elevator steps read, report, read again and then repeat the same report. A CrowdSourcingActivity
 * is then launched from a bare activity, and what it sent is read from server.state.
 */
package com.`is`.android.views.elevator.crowdsourcing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import com.`is`.android.data.remote.request.StopPointReportRequest
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.crowdsourcing.CrowdSourcingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The elevator status of the journey's stop areas comes from the server, and a user's report
 * of an elevator's state is taken by the server and read back; a report the elevator does not
 * offer is refused. A stop point placed anew on the report screen reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class CrowdSourcingElevatorsServerTest : KoinComponent {

    private lateinit var server: StandInServer
    /**
     * A getter, so the application context is fetched on every read.
     */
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
    fun elevatorStatesAreReadAndReported() {
        // A fresh network load before the view model asks for elevator states.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val viewModel = get<CrowdSourcingElevatorsViewModel>()

        // Both stop area ids go in one comma-joined string, and the answer keeps that order.
        val before = elevators(viewModel, "SA:central,SA:university")
        assertEquals(listOf("SA:central", "SA:university"), before.map { it.stopArea?.id })
        assertEquals(emptyList<Any>(), before[1].elevators)
        val central = before[0]
        // single() fails unless the central stop area has exactly one elevator.
        val elevator = central.elevators.single()
        assertEquals("AVAILABLE", elevator.state)

        // report returns a LiveData of Resource, which the one-argument settled waits on.
        assertEquals(Status.SUCCESS, settled(viewModel.report(central.stopArea!!, elevator)).status)
        // Read again from the server: the state has flipped and one update is counted.
        val after = elevators(viewModel, "SA:central").single().elevators.single()
        assertEquals("NOT_AVAILABLE", after.state)
        assertEquals(1, after.crowdsourcing?.nbOfUpdates)

        // The same report again: the state it names is no longer an offered action.
        val stale = settled(viewModel.report(central.stopArea!!, elevator))
        assertEquals(Status.ERROR, stale.status)
        assertEquals(400, stale.error?.code)

        // Next departures' "Report a problem" on bus 12: the stop moved 40 m north on the map, sent.
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS" }
        val stop = StopPoint().apply { id = "SA:central:LINE:12:O"; name = "Central Station"; lat = 45.76; lon = 4.86 }
        // A plain activity stands in as the launching screen; Robolectric records the intent it
        // starts, and shadowOf(...).nextStartedActivity hands that intent to the built report
        // screen.
        val departures = Robolectric.buildActivity(Activity::class.java).setup().get()
        CrowdSourcingActivity.launchActivity(departures, bus12, stop, Bundle())
        val screen = Robolectric.buildActivity(CrowdSourcingActivity::class.java, shadowOf(departures).nextStartedActivity).setup().get()
        // The new point is 0.00036 degrees of latitude north of the stop, with 40 as the second
        // argument.
        screen.onLocationSelected(LatLng(45.76036, 4.86), 40)
        screen.findViewById<Button>(R.id.crowdsourcing_send).performClick()
        // Idles at most 100 times and stops idling once the screen is finishing; the toast and
        // server checks follow either way.
        repeat(100) { if (!screen.isFinishing) idleMainLooper() }
        assertEquals(context.getString(R.string.crowdsourcing_sent), ShadowToast.getTextOfLatestToast())
        // Exactly one report reached the server: the stop's id paired with the new coordinates and
        // the line's id.
        assertEquals(listOf(stop.id to StopPointReportRequest(45.76036, 4.86, listOf("LINE:12"))), server.state.stopPointReports)
    }

    private fun elevators(viewModel: CrowdSourcingElevatorsViewModel, ids: String): List<StopAreaCrowdSourcingElevatorInfo> {
        // Each elevators emission is unwrapped with peekContent(), and refreshElevators runs only
        // after the observer is attached.
        val result = settled(viewModel.elevators, { viewModel.refreshElevators(ids) }) { it.peekContent() }
        assertEquals(result.message, Status.SUCCESS, result.status)
        return result.data!!
    }

    /**
     * For a LiveData that already carries a Resource, the mapping is identity and there is no
     * action.
     */
    private fun <T> settled(live: LiveData<Resource<T>>): Resource<T> = settled(live, {}) { it }

    /** The first settled value [live] takes after [action]. */
    private fun <E, T> settled(live: LiveData<E>, action: () -> Unit, resource: (E) -> Resource<T>): Resource<T> {
        // Written by the observer on every emission, so after the loop it holds the latest value
        // seen.
        var last: Resource<T>? = null
        val observer = androidx.lifecycle.Observer<E> { last = resource(it) }
        live.observeForever(observer)
        // observeForever delivers any value the LiveData already holds at once, so it is discarded
        // here to wait only for what the action brings.
        last = null
        action()
        val end = System.currentTimeMillis() + 5000
        // Loops while there is no value or the value is LOADING, up to five seconds of wall-clock
        // time.
        while ((last == null || last!!.status == Status.LOADING) && System.currentTimeMillis() < end) idleMainLooper()
        // The observer is removed before the assertion, so it is detached even when no answer
        // came.
        live.removeObserver(observer)
        assertTrue("No answer", last != null)
        return last!!
    }
}
