/*
 * Checks that trips planned through JourneyRepository by a newly registered user come back from
 * its paged history latest first, and that its KPI store counts them from a given start time.
 * Before each test a StandInServer is started, the app's context is pointed at it and the network
 * store is refreshed; only then are repositories resolved from Koin. The history helper feeds
 * pagedJourneyHistory into an AsyncPagingDataDiffer on the main dispatcher and runs the
 * Robolectric main looper until the refresh state settles. With nobody signed in, the refresh must
 * end in an error and the KPI store must give an empty list.
 */
package com.calberio.repository.journey.data

import android.content.Context
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.KpiType
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
 * The signed-in user's past trips, paged from the stand-in server, and their KPIs, through
 * the program's JourneyRepository after trips were planned with it.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyHistoryServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val museum = Poi("Museum of Arts", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7650, 4.8400), id = "SA:museum")
    private val campus = Poi("University Campus", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7400, 4.8700), id = "SA:university")
    private val hospital = Poi("North Hospital", "Hillside", type = "STOPAREA", latLng = LatLng(45.7720, 4.8800), id = "SA:hospital")

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // fresh fetches the network from the server rather than from any cached value, so later
        // requests see the server's network.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun plannedTripsComeBackAsHistoryLatestFirstWithTheirKpis() {
        val journeys = get<JourneyRepository>()
        // Taken before registering, so both trips fall after it: the KPI query from start counts
        // 2, the one from now + 1 counts 0.
        val start = System.currentTimeMillis()
        runBlocking {
            assertTrue(get<UserRepository>().registerUser("di@example.org", "+33600000003", "Di", "Fox", "secret123", "1992-03-03", null, null, null) is Result.Success)
            assertTrue(journeys.getJourney("TRANSPORT", 1, JourneyRequest(JourneyRequest.From(museum), JourneyRequest.To(campus))) is Result.Success)
            // Keeps the two plans apart in time so their latest-first order is defined; hospital
            // to museum, planned second, must be listed first.
            Thread.sleep(5)
            assertTrue(journeys.getJourney("TRANSPORT", 1, JourneyRequest(JourneyRequest.From(hospital), JourneyRequest.To(museum))) is Result.Success)
        }

        // Both tests go through the same helper, so the first load is complete when the assertions
        // run.
        val (history, state) = history(journeys, start)
        assertTrue(state.toString(), state.refresh is LoadState.NotLoading)
        assertEquals(listOf("North Hospital" to "Museum of Arts", "Museum of Arts" to "University Campus"), history.map { it.from.name to it.to.name })
        assertTrue(history.all { it.journeys.isNotEmpty() })

        // Expects three KPIs in this order: trips, which must equal the two plans above, then CO2
        // saved, which must be positive, then walked.
        val kpis = runBlocking { journeys.journeysKpi.fresh(start) }
        assertEquals(listOf("Trips", "CO2 saved", "Walked"), kpis.map { it.title })
        assertEquals(2.0, kpis[0].value, 0.0)
        assertEquals(KpiType.CO2, kpis[1].type)
        assertTrue(kpis[1].value > 0)
        // Trips planned before the period asked for are not counted.
        assertEquals(0.0, runBlocking { journeys.journeysKpi.fresh(System.currentTimeMillis() + 1) }[0].value, 0.0)
    }

    @Test
    fun nobodySignedInGetsAnErrorPageAndNoKpis() {
        val journeys = get<JourneyRepository>()
        // No user is registered here, and from 0 counts every trip there could be.
        val (history, state) = history(journeys, 0)
        assertEquals(emptyList<JourneysContainer>(), history)
        assertTrue(state.toString(), state.refresh is LoadState.Error)
        assertEquals(emptyList<Any>(), runBlocking { journeys.journeysKpi.fresh(0) })
    }

    /** The history pages as a list screen's adapter receives them, once the first load is over. */
    private fun history(journeys: JourneyRepository, from: Long): Pair<List<JourneysContainer>, CombinedLoadStates> {
        // The update callback does nothing because only snapshot() is read. Both dispatchers are
        // Main, so diffing runs on the looper that idleMainLooper drives.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<JourneysContainer>() {
                override fun areItemsTheSame(oldItem: JourneysContainer, newItem: JourneysContainer) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: JourneysContainer, newItem: JourneysContainer) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
            Dispatchers.Main, Dispatchers.Main,
        )
        // Latest combined load state; it stays null until the differ first reports.
        var last: CombinedLoadStates? = null
        differ.addLoadStateListener { last = it }
        val scope = CoroutineScope(Dispatchers.Main)
        // collectLatest cancels a pending submitData when a newer PagingData arrives.
        scope.launch { journeys.pagedJourneyHistory(from).collectLatest { differ.submitData(it) } }
        val end = System.nanoTime() + 15_000_000_000
        // Loops while refresh is unreported or Loading, and stops on NotLoading or Error; each
        // pass fails once the 15 s deadline is past.
        while (last?.refresh.let { it == null || it is LoadState.Loading }) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
        // A few more looper passes before the snapshot is taken.
        repeat(5) { idleMainLooper() }
        // Stops the collection so it cannot outlive this call.
        scope.cancel()
        // last is non-null here, because the loop only exits once a refresh state was reported.
        return differ.snapshot().items to last!!
    }
}
