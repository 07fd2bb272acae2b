package com.`is`.android.views.schedules.nextdepartures

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdeparturesv2.NextDeparturesV2Adapter
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeAdapterItem
import com.`is`.android.views.schedules.station.SchedulesStationsSelectionFragment
import com.`is`.android.views.schedules.stops.picker.LineStopsPickerActivity
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * J22 + J25: next departures at a stop area, by line and direction, from the server's timetable at
 * the server's time; then a train line's departure and arrival stations picked on the stations
 * screen open the direct departures between them.
 */
@RunWith(RobolectricTestRunner::class)
class NextDeparturesFragmentTest {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")
    private val day = LocalDate.now(zone).plusDays(1)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        storeNetworkAsAReturningUser()
        server.state.data.clock = Clock.fixed(day.atTime(LocalTime.of(8, 0)).atZone(zone).toInstant(), zone)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The network saved by an earlier launch, as on a returning user's device. */
    private fun storeNetworkAsAReturningUser() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
    }

    @Test
    fun departuresAtAStopAndBetweenTwoPickedStations() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        debug = { "current=${activity.navController.currentFragment} items=${shownItems(activity)}" }
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        // Central Station at 08:00: each line and direction leaving it, with its next four times.
        NextDeparturesNavigationHelper.launchFragment(activity, null, "SA:central", "Central Station", 45.76, 4.86)
        val items = awaitItems(activity)
        val sections = items.filterIsInstance<NextDepartureDirectionSectionAdapterItem>()
            .map { "${it.line?.sname} ${it.scheduleDirection.display}" }
        assertEquals(listOf("A Riverside Park", "12 University Campus", "12 North Hospital", "T1 University Campus", "T1 Riverside Park"), sections)
        val times = items.filterIsInstance<NextDepartureDirectionTimeAdapterItem>()
            .groupBy({ "${it.line?.sname} ${it.direction?.display}" }, { it.nextDeparture.departuredatetime.hhmm() })
        assertEquals(listOf("08:00", "08:06", "08:12", "08:18"), times["A Riverside Park"])
        assertEquals(listOf("08:07", "08:22", "08:37", "08:52"), times["12 University Campus"])
        assertEquals(listOf("08:09", "08:24", "08:39", "08:54"), times["12 North Hospital"])

        // Bus 12 from North Hospital to University Campus, picked on the stations screen.
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; lname = "North Hospital - University Campus"; mode = "BUS" }
        activity.navController.navigate(SchedulesStationsSelectionFragment.newInstance(bus12))
        val stations = awaitValue { (activity.navController.currentFragment as? SchedulesStationsSelectionFragment)?.takeIf { it.isResumed } }
        stations.requireView().findViewById<TextView>(R.id.start_station_text).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LineStopsPickerActivity::class.java.name, picker.intent.component?.className)
        stations.onActivityResult(SchedulesStationsSelectionFragment.REQUEST_CODE_PICK_STOP_FROM, Activity.RESULT_OK, picked("SA:hospital", "North Hospital"))
        stations.onActivityResult(SchedulesStationsSelectionFragment.REQUEST_CODE_PICK_STOP_TO, Activity.RESULT_OK, picked("SA:university", "University Campus"))
        stations.requireView().findViewById<android.view.View>(R.id.search_button).performClick()

        // Trips leave North Hospital at 06:00 and every 15 min: the four after 08:00.
        val direct = awaitValue { shownItems(activity)?.filterIsInstance<NextDepartureDirectAdapterItem>()?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("08:00", "08:15", "08:30", "08:45"), direct.map { it.schedulesDirect.time.departuredatetime.hhmm() })
    }

    private fun picked(id: String, name: String) = Intent().putExtra(
        LineStopsPickerActivity.EXTRA_STOP_AREA,
        StopArea().apply { this.id = id; this.name = name } as android.os.Parcelable,
    )

    private fun String.hhmm() = substring(11, 16)

    private fun awaitItems(activity: MainCalbeRio) = awaitValue { shownItems(activity) }

    private fun shownItems(activity: MainCalbeRio) = run {
        val fragment = (activity.navController.currentFragment as? NextDeparturesFragment)?.takeIf { it.isResumed }
        val adapter = fragment?.requireView()?.findViewById<RecyclerView>(R.id.resultsList)?.adapter as? NextDeparturesV2Adapter
        adapter?.items?.filterNotNull()?.takeIf { it.isNotEmpty() }
    }

    private var debug: () -> String = { "" }

    private fun <T : Any> awaitValue(read: () -> T?): T {
        repeat(300) {
            runCatching(read).getOrNull()?.let { return it }
            idleMainLooper()
        }
        return read() ?: throw AssertionError("Not shown in time: " + debug())
    }
}
