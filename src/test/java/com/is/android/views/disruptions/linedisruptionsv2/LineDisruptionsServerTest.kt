package com.`is`.android.views.disruptions.linedisruptionsv2

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.DisruptionsTimeFilterLayout
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.tap
import standins.server.StandInServer
import standins.texts

/**
 * A line's disruptions view model from the program's Koin graph: the line's disruptions from
 * the server, split by their start into current and future ones; on the line's screen, a tap on
 * Now, from an Upcoming with none, shows those in progress and is the only filter drawn checked.
 */
@RunWith(RobolectricTestRunner::class)
class LineDisruptionsServerTest : KoinComponent {

    /**
     * Created before each test and stopped after it.
     */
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
        // Loads the network fresh, bypassing any cache, before anything reads lines or
        // disruptions.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val works = fetched("LINE:12")
        assertEquals(listOf("Line 12: stop moved at University Campus"), works.currentData.value!!.map { it.title })
        assertTrue(works.futureData.value!!.isEmpty())

        // Line T1's only disruption has not started yet, so it lands in the future list alone.
        val event = fetched("LINE:T1")
        assertTrue(event.currentData.value!!.isEmpty())
        assertEquals(listOf("DIS:T1-event"), event.futureData.value!!.map { it.id })

        // A line with no disruptions still has to fetch successfully, since fetched asserts
        // Success, and both of its lists must be empty.
        val none = fetched("LINE:A")
        assertTrue(none.currentData.value!!.isEmpty() && none.futureData.value!!.isEmpty())

        // Not built through fetched, which asserts success; here only lineDisruptionsFetched is
        // waited for, and it must hold Result.Error.
        val unknown = get<LineDisruptionsViewModel> { parametersOf("LINE:none", false) }.apply { fetchDisruptions(true) }
        waitFor { unknown.lineDisruptionsFetched.value != null }
        assertTrue(unknown.lineDisruptionsFetched.value is Result.Error)
    }

    @Test
    fun aTapOnNowShowsTheDisruptionsInProgressFromAnEmptyUpcoming() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        // Line 12 opened on its upcoming disruptions, as the lines board in its upcoming mode opens
        // it: it has none.
        LineDetailTabFragment.showFragment(activity, get<LineManager>().getLineById("LINE:12")!!, null, 2, false)
        // takeIf keeps the block null until the filter exists and is shown.
        val filter = awaitValue { activity.findViewById<DisruptionsTimeFilterLayout>(R.id.disruption_time_filter_layout)?.takeIf { it.isShown } }
        val upcoming = filter.findViewById<View>(R.id.time_filter_future_radio_button)
        // takeIf { it } turns false into null, so the block stays null until the text is drawn.
        awaitValue { activity.shows("No upcoming disruption").takeIf { it } }
        tap(activity, filter.findViewById<View>(R.id.time_filter_current_radio_button))
        awaitValue { activity.shows("Line 12: stop moved at University Campus").takeIf { it } }
        // Upcoming is unchecked, and disabled again for want of any.
        assertFalse(filter.isFutureChecked)
        assertFalse(upcoming.isEnabled)
    }

    /**
     * texts() collects the texts under the window's decor view, and an entry must equal the given
     * text exactly.
     */
    private fun MainCalbeRio.shows(text: String) = window.decorView.texts().any { it == text }

    private fun fetched(lineId: String): LineDisruptionsViewModel {
        val viewModel = get<LineDisruptionsViewModel> { parametersOf(lineId, false) }
        viewModel.fetchDisruptions(true)
        // All three values must be set, because the fetch result can arrive before the two lists
        // are filled.
        waitFor { viewModel.lineDisruptionsFetched.value != null && viewModel.currentData.value != null && viewModel.futureData.value != null }
        assertEquals(Result.Success(Unit), viewModel.lineDisruptionsFetched.value)
        return viewModel
    }

    private fun waitFor(condition: () -> Boolean) {
        // A fixed 15 second deadline in nanoTime units; the condition is tested before each idle,
        // so the test fails only once that time has passed.
        val end = System.nanoTime() + 15_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
