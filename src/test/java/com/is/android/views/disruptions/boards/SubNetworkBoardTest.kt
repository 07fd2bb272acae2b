package com.`is`.android.views.disruptions.boards

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.linedisruptionsv2.DisruptionsV2Activity
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSubNetworkDisruptionAdapterItem
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import com.google.android.material.appbar.MaterialToolbar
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
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * In the started app: the sub-networks board counts each sub-network's disrupted lines, now
 * and to come; a sub-network opens its current disruptions under its name; with the server out of
 * reach the board says there is no connection.
 */
@RunWith(RobolectricTestRunner::class)
class SubNetworkBoardTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        // A returning user: the network of an earlier launch is stored, so the home screen never
        // waits for it (the start flow loads it again from the server).
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        runCatching { server.stop() }
    }

    @Test
    fun subNetworkOpensItsDisruptionsAndOfflineShowsNoConnection() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val board = DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARDS_SUBNETWORKS) as DisruptionsBoardsFragment
        activity.navController.navigate(board)
        waitFor("sub-network board") { board.isResumed && board.viewModel.currentsList.value != null && board.viewModel.futuresList.value != null }
        val urban = board.viewModel.currentsList.value!!.filterIsInstance<DisruptionsStatesSubNetworkDisruptionAdapterItem>().single()
        assertEquals("SN:urban", urban.subNetwork.id)
        assertEquals(listOf("LINE:12"), urban.disruptedLines.map { it.id })
        val future = board.viewModel.futuresList.value!!.filterIsInstance<DisruptionsStatesSubNetworkDisruptionAdapterItem>().single()
        assertEquals(listOf("LINE:T1"), future.disruptedLines.map { it.id })

        // A tap on the sub-network opens its current disruptions under its name.
        board.onSubNetworkClicked("SN:urban")
        var opened: Intent? = null
        waitFor("sub-network disruptions") { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        val disruptions = Robolectric.buildActivity(DisruptionsV2Activity::class.java, opened).setup().get()
        assertEquals("Urban", disruptions.findViewById<MaterialToolbar>(R.id.disruptions_v2_toolbar).title.toString())
        assertEquals(1, disruptions.findViewById<RecyclerView>(R.id.disruptions_v2_recycler_view).adapter!!.itemCount)
        assertEquals(View.GONE, disruptions.findViewById<View>(R.id.disruptions_v2_empty_text).visibility)

        // The server out of reach: the board says there is no connection.
        server.stop()
        board.requireView().findViewById<View>(R.id.refreshButton).performClick()
        val message = board.requireView().findViewById<TextView>(R.id.errorTextView)
        waitFor("no connection") { message.isShown && message.text == activity.getString(R.string.error_network_not_connected) }
    }

    private fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (!condition()) {
            assertTrue("Timed out: $what", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
