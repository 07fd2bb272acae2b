package com.`is`.android.views

import android.content.Context
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.favLines
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import kotlinx.coroutines.Dispatchers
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
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer

/**
 * The start queues the worker, and WorkManager runs it once the network is loaded: it asks
 * the server about the lines and places kept on the device, and a line the network no longer has
 * leaves the avoided lines and the signed-in user's favorite lines, on the device and on the
 * server; the others stay.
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
    fun linesTheNetworkNoLongerHasAreNoLongerAvoidedNorFavorites() {
        // Line OLD runs while the user avoids it and keeps it as a favorite, then the network drops it.
        val data = server.state.data
        data.lines = data.lines + data.line("LINE:12")!!.copy(id = "LINE:OLD")
        val journeys = get<JourneyRepository>()
        val favorites = get<FavoritesManagerImpl>() as FavoritesManager
        runBlocking {
            journeys.avoidLine(AvoidLine("LINE:A", "RTM", "A", null, null, "METRO", "E2001A", "FFFFFF"))
            journeys.avoidLine(AvoidLine("LINE:OLD", "RTM", "Old", null, null, "BUS", "000000", "FFFFFF"))
            get<NetworkRepository>().network.fresh(Unit)
            assertTrue(get<UserRepository>().registerUser("di@example.org", "", "Di", "Ho", "secret1", "", null, null, null) is Result.Success)
        }
        listOf("LINE:A", "LINE:OLD").forEach { id ->
            val line = Line().apply { this.id = id; sname = id.removePrefix("LINE:"); mode = "BUS"; operatorid = "RTM" }
            favorites.addFavoriteLine(FavoriteLineRequest<Line>().apply { this.id = id; this.data = line }).observeForever(Observer { })
        }
        repeat(10) { idleMainLooper() }
        favorites.sync()
        awaitValue { true.takeIf { runBlocking { get<FavoriteRepository>().canUseRemoteFavorites() } } }
        val account = server.state.account("di@example.org")!!
        data.lines = data.lines.filter { it.id != "LINE:OLD" }

        val controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        // The avoided lines, the favorite lines on the device and on the server.
        fun lines() = runBlocking(Dispatchers.IO) {
            listOf(journeys.getAvoidLines().map { it.id }, favorites.favLines.map { it.id }, account.favoriteLines.map { it.get("localId").asString })
        }
        fun awaitLines(done: (List<List<String>>) -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done(lines())) {
                check(System.currentTimeMillis() < end) { "Avoided, favorite, on the server: ${lines()}" }
                idleMainLooper()
            }
        }
        // The worker drops the line on the server, then on the device, then from the avoided lines.
        awaitLines { it[0] == listOf("LINE:A") && it[2] == listOf("LINE:A") }
        // The home cards' first load may have written the server's answer of before the drop over
        // the device's favorite lines; coming back to the app, Home loads its cards again.
        controller.pause().resume()
        awaitLines { it == List(3) { listOf("LINE:A") } }
    }
}
