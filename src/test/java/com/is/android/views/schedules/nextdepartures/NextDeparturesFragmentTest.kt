package com.`is`.android.views.schedules.nextdepartures

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.ModePagerAdapter
import com.`is`.android.views.schedules.ScheduleTab
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.lines.v2.LinesFragment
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
import org.robolectric.annotation.GraphicsMode
import standins.idleMainLooper
import standins.runUntilStarted
import standins.standsOut
import standins.startState
import standins.tap
import standins.server.LineData
import standins.server.StandInServer
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * Next departures at a stop area, by line and direction, from the server's timetable at
 * the server's time, as their rows show them; a line's stop switched to the other direction by its
 * round button; then the Train tab's train line, its departure and arrival stations picked by touch
 * on the stations screen (under a bar naming the line) and its picker, opens the direct departures
 * between them.
 */
@RunWith(RobolectricTestRunner::class)
// Drawn as on a device: the station picker's bar is looked at.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NextDeparturesFragmentTest {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")
    private val day = LocalDate.now(zone).plusDays(1)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        // A network with a train line and the Lines and Trains schedule tabs.
        server.state.data.apply {
            lines = lines + LineData(
                "LINE:TER", "TER", "North Hospital - Riverside Park", "TRAIN", "7F7F7F", "FFFFFF", "RTM", "SN:regional", "Regional",
                listOf("SA:hospital", "SA:museum", "SA:riverside"), listOf(12, 9), 6 * 60, 21 * 60, 30,
            )
            scheduleTabs = "LINES,TRAIN"
        }
        storeNetworkAsAReturningUser()
        // Early in the morning: some first departures are more than an hour away.
        server.state.data.clock = Clock.fixed(day.atTime(LocalTime.of(5, 0)).atZone(zone).toInstant(), zone)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The network saved by an earlier launch, as on a returning user's device. */
    private fun storeNetworkAsAReturningUser() {
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
    }

    @Test
    fun departuresAtAStopAndBetweenTwoPickedStations() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        debug = { "current=${activity.navController.currentFragment} items=${shownItems(activity)}" }
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        // Central Station at 05:00: each line and direction leaving it, with its next four times,
        // the wait when under an hour, the time otherwise.
        NextDeparturesNavigationHelper.launchFragment(activity, null, "SA:central", "Central Station", 45.76, 4.86)
        val items = awaitItems(activity)
        val sections = items.filterIsInstance<NextDepartureDirectionSectionAdapterItem>()
            .map { "${it.line?.sname} ${it.scheduleDirection.display}" }
        assertEquals(listOf("A Riverside Park", "12 University Campus", "12 North Hospital", "T1 University Campus", "T1 Riverside Park"), sections)
        val times = shownTimes(activity).filter { it.first is NextDepartureDirectionTimeAdapterItem }
            .groupBy({ (item, _) -> (item as NextDepartureDirectionTimeAdapterItem).run { "${line?.sname} ${direction?.display}" } }, { it.second })
        assertEquals(listOf("30 min", "36 min", "42 min", "48 min"), times["A Riverside Park"])
        assertEquals(listOf("06:07", "06:22", "06:37", "06:52"), times["12 University Campus"])
        assertEquals(listOf("06:09", "06:24", "06:39", "06:54"), times["12 North Hospital"])

        // Bus 12 at Central Station towards University Campus; its round button turns it around.
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS"; schedulesearchmode = Line.SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS }
        val central = StopPoint().apply { id = "SA:central:LINE:12:O"; name = "Central Station"; stopArea = StopArea().apply { id = "SA:central"; name = "Central Station" } }
        NextDeparturesNavigationHelper.launchFragment(activity, bus12, central, "OUTWARD")
        val header = awaitValue { currentView(activity)?.findViewById<TextView>(R.id.text_destination_stop)?.takeIf { it.text == "University Campus" } }
        tap(activity, currentView(activity)!!.findViewById(R.id.button_change_direction))
        awaitValue { header.takeIf { it.text == "North Hospital" } }
        assertEquals(listOf("06:09", "06:24", "06:39", "06:54"), awaitValue { shownTimes(activity).map { it.second }.takeIf { it.size == 4 && it[0] == "06:09" } })

        // The Trains tab of the schedules section: the train line opens the stations screen.
        val (menuItem, schedules) = activity.rootFragments.first { it.second is SchedulesTabFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuItem.itemId
        schedules as SchedulesTabFragment
        val tabs = awaitValue { schedules.pager.adapter as? ModePagerAdapter }
        schedules.pager.currentItem = tabs.tabs.indexOf(ScheduleTab.Train)
        val trains = awaitValue { tabs.getFragment(schedules.pager.currentItem) as? LinesFragment }
        val trainRow = awaitValue {
            val list = trains.requireView().findViewById<RecyclerView>(R.id.recycleViewLines)
            (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { trains.getLineFromAdapter(it)?.id == "LINE:TER" }
        }
        trainRow.performClick()
        val stations = awaitValue { (activity.navController.currentFragment as? SchedulesStationsSelectionFragment)?.takeIf { it.isResumed } }
        // Its bar names the line, with the back arrow.
        val toolbar = activity.binding.mainInstantToolbar
        awaitValue { toolbar.takeIf { it.isShown && it.title == "North Hospital - Riverside Park" && it.navigationIcon != null } }
        pick(activity, stations.requireView().findViewById(R.id.start_station_text), "North Hospital")
        pick(activity, stations.requireView().findViewById(R.id.end_station_text), "Riverside Park")
        tap(activity, stations.requireView().findViewById(R.id.search_button))

        // Trains leave North Hospital at 06:00 and every 30 min: the first four, an hour or more away.
        awaitValue { shownItems(activity)?.filterIsInstance<NextDepartureDirectAdapterItem>()?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("06:00", "06:30", "07:00", "07:30"), shownTimes(activity).filter { it.first is NextDepartureDirectAdapterItem }.map { it.second })
    }

    /**
     * A station field tapped opens the picker, whose back arrow stands out on its bar; the
     * station's row tapped there answers the stations screen.
     */
    private fun pick(activity: MainCalbeRio, field: View, station: String) {
        tap(activity, field)
        val request = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("No picker opened by a tap on the field")
        val picker = Robolectric.buildActivity(LineStopsPickerActivity::class.java, request.intent).setup().get()
        val back = picker.findViewById<ViewGroup>(R.id.line_stops_picker_toolbar).children.filterIsInstance<ImageButton>().single()
        assertTrue("The back arrow does not stand out on the bar", standsOut(picker, back))
        val list = picker.findViewById<RecyclerView>(R.id.line_stops_picker_list)
        tap(picker, awaitValue { list.children.firstOrNull { it.findViewById<TextView>(R.id.line_stop_point_name).text == station } })
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idleMainLooper()
    }

    private fun currentView(activity: MainCalbeRio) =
        (activity.navController.currentFragment as? NextDeparturesFragment)?.takeIf { it.isResumed }?.view

    /** Each row's item and the time its row shows, scrolled into view one by one. */
    private fun shownTimes(activity: MainCalbeRio): List<Pair<Any, String>> {
        val list = currentView(activity)!!.findViewById<RecyclerView>(R.id.resultsList)
        val items = (list.adapter as NextDeparturesV2Adapter).items
        return items.indices.mapNotNull { position ->
            list.scrollToPosition(position)
            repeat(2) { idleMainLooper() }
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.timeText)
                ?.let { items[position]!! to it.text.toString() }
        }
    }

    private fun awaitItems(activity: MainCalbeRio) = awaitValue { shownItems(activity) }

    private fun shownItems(activity: MainCalbeRio) = run {
        val adapter = currentView(activity)?.findViewById<RecyclerView>(R.id.resultsList)?.adapter as? NextDeparturesV2Adapter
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
