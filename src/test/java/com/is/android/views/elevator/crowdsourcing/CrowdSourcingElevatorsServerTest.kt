package com.`is`.android.views.elevator.crowdsourcing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.dropbox.android.external.store4.fresh
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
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
 * J52: the elevator status of the journey's stop areas comes from the server, and a user's report
 * of an elevator's state is taken by the server and read back; a report the elevator does not
 * offer is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CrowdSourcingElevatorsServerTest : KoinComponent {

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
    fun elevatorStatesAreReadAndReported() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val viewModel = get<CrowdSourcingElevatorsViewModel>()

        val before = elevators(viewModel, "SA:central,SA:university")
        assertEquals(listOf("SA:central", "SA:university"), before.map { it.stopArea?.id })
        assertEquals(emptyList<Any>(), before[1].elevators)
        val central = before[0]
        val elevator = central.elevators.single()
        assertEquals("AVAILABLE", elevator.state)

        assertEquals(Status.SUCCESS, settled(viewModel.report(central.stopArea!!, elevator)).status)
        val after = elevators(viewModel, "SA:central").single().elevators.single()
        assertEquals("NOT_AVAILABLE", after.state)
        assertEquals(1, after.crowdsourcing?.nbOfUpdates)

        // The same report again: the state it names is no longer an offered action.
        val stale = settled(viewModel.report(central.stopArea!!, elevator))
        assertEquals(Status.ERROR, stale.status)
        assertEquals(400, stale.error?.code)
    }

    private fun elevators(viewModel: CrowdSourcingElevatorsViewModel, ids: String): List<StopAreaCrowdSourcingElevatorInfo> {
        val result = settled(viewModel.elevators, { viewModel.refreshElevators(ids) }) { it.peekContent() }
        assertEquals(result.message, Status.SUCCESS, result.status)
        return result.data!!
    }

    private fun <T> settled(live: LiveData<Resource<T>>): Resource<T> = settled(live, {}) { it }

    /** The first settled value [live] takes after [action]. */
    private fun <E, T> settled(live: LiveData<E>, action: () -> Unit, resource: (E) -> Resource<T>): Resource<T> {
        var last: Resource<T>? = null
        val observer = androidx.lifecycle.Observer<E> { last = resource(it) }
        live.observeForever(observer)
        last = null
        action()
        val end = System.currentTimeMillis() + 5000
        while ((last == null || last!!.status == Status.LOADING) && System.currentTimeMillis() < end) idleMainLooper()
        live.removeObserver(observer)
        assertTrue("No answer", last != null)
        return last!!
    }
}
