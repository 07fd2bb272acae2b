package com.`is`.android.views.schedules.airports

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.ModePagerAdapter
import com.`is`.android.views.schedules.ScheduleTab
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.airports.flights.FlightsDetailFragment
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
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/**
 * The schedules section's Flights tab lists the network's airports from the server; an
 * airport opens its flights of the day, departures then arrivals, each with its boarding status
 * at the server's time. The Flights tab, before and after an airport's board, keeps the
 * Schedules toolbar and tab strip.
 */
@RunWith(RobolectricTestRunner::class)
class AirportsFragmentTest {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")
    /**
     * Tomorrow's date in the Paris zone; at() places every clock time and expected flight time on
     * this day.
     */
    private val day = LocalDate.now(zone).plusDays(1)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        // Set before the network is fetched on the next line, so the stored network already
        // carries the Flights tab.
        server.state.data.scheduleTabs = "LINES,FLIGHT"
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
        // Fixed at 07:00 on that day, so the boarding statuses are judged at that moment.
        server.state.data.clock = Clock.fixed(at(7, 0).toInstant(), zone)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun airportsAndTheirFlights() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // assertTrue takes startState's text as its failure message and the started check as its
        // condition.
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        // rootFragments pairs a bottom-bar menu item with its root fragment; selecting that item's
        // id opens the schedules section.
        val (menuItem, schedules) = activity.rootFragments.first { it.second is SchedulesTabFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuItem.itemId
        schedules as SchedulesTabFragment
        val tabs = awaitValue { schedules.pager.adapter as? ModePagerAdapter }
        schedules.pager.currentItem = tabs.tabs.indexOf(ScheduleTab.Flight)
        val airports = awaitValue {
            // Waits until both airport rows are laid out, not just until the page exists.
            tabs.getFragment(schedules.pager.currentItem)?.view?.findViewById<RecyclerView>(R.id.airports_list)?.takeIf { it.childCount == 2 }
        }
        // single() requires each airport row to show exactly one text, its name.
        assertEquals(listOf("Rivertown Airport", "Hillside Airfield"), rows(airports).map { it.single() })
        assertSchedulesBarsShown(activity)

        airports.getChildAt(0).performClick()
        // Waits until the board is resumed and its adapter holds at least one row.
        val flights = awaitValue {
            (activity.navController.currentFragment as? FlightsDetailFragment)?.takeIf { it.isResumed }
                ?.requireView()?.findViewById<RecyclerView>(R.id.flights_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        assertEquals("Rivertown Airport", activity.supportActionBar?.title)
        // Formats an expected time with the device's own time format, so 12-hour and 24-hour
        // settings both match. For example, at(9, 45) becomes 09:45 or 9:45 AM.
        val time = { hour: Int, minute: Int -> DateFormat.getTimeFormat(activity).format(Date.from(at(hour, minute).toInstant())) }
        // Section headers are rows of one text. Each flight row lists its time, city, flight
        // number, status and airline in view order.
        assertEquals(
            listOf(
                listOf("Departures"),
                listOf(time(7, 10), "Lisbon", "RT101", "Boarding", "Rivertown Air"),
                listOf(time(9, 45), "Oslo", "RT205", "Cancelled", "Rivertown Air"),
                listOf("Arrivals"),
                listOf(time(8, 30), "Dublin", "NA310", "On time", "North Airways"),
            ),
            rows(flights),
        )

        // Back from the board, the Flights tab is under the Schedules bars again.
        activity.onBackPressed()
        // Resumed again only after the back press has popped the board.
        awaitValue { (activity.navController.currentFragment as? SchedulesTabFragment)?.takeIf { it.isResumed } }
        assertSchedulesBarsShown(activity)
    }

    /** The Schedules toolbar title and tab strip, on screen once the page has settled. */
    private fun assertSchedulesBarsShown(activity: MainCalbeRio) {
        // Ten idle rounds let the toolbar and tab strip settle before their title and visibility
        // are read.
        repeat(10) { idleMainLooper() }
        val toolbar = activity.binding.mainInstantToolbar
        assertEquals(activity.getString(R.string.bottom_bar_item_schedules), toolbar.title)
        assertTrue(toolbar.isShown && activity.binding.tabLayout.isShown)
    }

    private fun at(hour: Int, minute: Int) = day.atTime(LocalTime.of(hour, minute)).atZone(zone)

    /** The texts each row shows, scrolled into view one by one. */
    private fun rows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { position ->
        list.scrollToPosition(position)
        repeat(2) { idleMainLooper() }
        texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Walks the view tree depth first in child order. It keeps only non-empty texts of TextViews
     * that are shown, and any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
