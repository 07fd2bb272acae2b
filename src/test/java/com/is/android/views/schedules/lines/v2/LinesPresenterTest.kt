package com.`is`.android.views.schedules.lines.v2

import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The lines tab's presenter loads the network's lines from the server and filters them by
 * mode and typed text; a locality gives its own lines; failures show the matching error.
 */
@RunWith(RobolectricTestRunner::class)
class LinesPresenterTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun linesComeFromTheServerAndAreFilteredByModeAndText() {
        val view = RecordingView()
        val presenter = LinesPresenter(contextType = "", showRecentOnEmptySearch = false).apply { attachView(view) }

        presenter.init()
        assertEquals(listOf("A", "12", "T1"), view.awaitLines())

        presenter.filterLinesByMode(Modes.BUS)
        // Read without waiting: mode and text filtering are expected to report at once.
        assertEquals(listOf("12"), view.shown.last())
        presenter.filterLinesByMode(null)
        presenter.filter("univ")
        assertEquals(listOf("12", "T1"), view.shown.last())
        presenter.filter("airport")
        assertEquals("empty results", view.state)

        // Lines serving the Hillside locality: only bus 12 stops at North Hospital.
        presenter.filter("")
        presenter.getLinesFromLocalityAPI("Hillside")
        assertEquals(listOf("12"), view.awaitLines())

        // With recent lines on an empty search, nothing typed shows the recent lines instead.
        val recentView = RecordingView()
        val recentFirst = LinesPresenter(contextType = "", showRecentOnEmptySearch = true).apply { attachView(recentView) }
        recentFirst.init()
        recentView.await()
        assertEquals("empty search", recentView.state)
        recentFirst.filter("12")
        assertEquals(listOf("12"), recentView.shown.last())
    }

    @Test
    fun unknownLocalityAndUnreachableServerShowTheirErrors() {
        val view = RecordingView()
        val presenter = LinesPresenter(contextType = "", showRecentOnEmptySearch = false).apply { attachView(view) }

        presenter.getLinesFromLocalityAPI("Atlantis")
        assertEquals(R.string.error_generic, view.awaitError())

        // Stopped here so the locality call above still reached the server and only init meets an
        // unreachable server.
        server.stop()
        presenter.init()
        assertEquals(R.string.error_network_not_connected, view.awaitError())
    }

    /**
     * Keeps only the latest state as a string, but every list shown, so shown.last() is the most
     * recent list.
     */
    private class RecordingView : ILinesView {
        var state = ""
        val shown = mutableListOf<List<String>>()
        var errorText: Int? = null

        override fun showLines(lines: List<Line>) {
            state = "lines"
            shown += lines.map { it.sname }
        }
        override fun showLoading() { state = "loading" }
        override fun showEmptySearch() { state = "empty search" }
        override fun showEmptySearchResults() { state = "empty results" }
        override fun showError(errorImageRes: Int?, errorTextRes: Int?) {
            state = "error"
            errorText = errorTextRes
        }
        /**
         * Reports no selected mode to the presenter.
         */
        override fun getSelectedMode(): Modes? = null

        fun awaitLines(): List<String> {
            await()
            assertEquals("lines", state)
            return shown.last()
        }

        fun awaitError(): Int? {
            await()
            assertEquals("error", state)
            return errorText
        }

        /**
         * Idles up to 200 rounds only while the state reads loading. It returns at once on any
         * other state, including the initial empty one, and returns silently on timeout, leaving
         * the callers' state checks to fail.
         */
        fun await() {
            repeat(200) {
                if (state != "loading") return
                idleMainLooper()
            }
        }
    }
}
