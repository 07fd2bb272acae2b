package com.`is`.android.views.disruptions.linedisruptionsv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * J31: a line's disruptions view model from the program's Koin graph: the line's disruptions from
 * the server, split by their start into current and future ones.
 */
@RunWith(RobolectricTestRunner::class)
class LineDisruptionsServerTest : KoinComponent {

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
    fun lineDisruptionsAreSplitIntoCurrentAndFuture() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val works = fetched("LINE:12")
        assertEquals(listOf("Line 12: stop moved at University Campus"), works.currentData.value!!.map { it.title })
        assertTrue(works.futureData.value!!.isEmpty())

        val event = fetched("LINE:T1")
        assertTrue(event.currentData.value!!.isEmpty())
        assertEquals(listOf("DIS:T1-event"), event.futureData.value!!.map { it.id })

        val none = fetched("LINE:A")
        assertTrue(none.currentData.value!!.isEmpty() && none.futureData.value!!.isEmpty())

        val unknown = get<LineDisruptionsViewModel> { parametersOf("LINE:none", false) }.apply { fetchDisruptions(true) }
        waitFor { unknown.lineDisruptionsFetched.value != null }
        assertTrue(unknown.lineDisruptionsFetched.value is Result.Error)
    }

    private fun fetched(lineId: String): LineDisruptionsViewModel {
        val viewModel = get<LineDisruptionsViewModel> { parametersOf(lineId, false) }
        viewModel.fetchDisruptions(true)
        waitFor { viewModel.lineDisruptionsFetched.value != null && viewModel.currentData.value != null && viewModel.futureData.value != null }
        assertEquals(Result.Success(Unit), viewModel.lineDisruptionsFetched.value)
        return viewModel
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
