package com.calberio.repository.journey.data

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.journeytimetable.JourneyTimetableTabFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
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
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * A day's timetable for a line at a stop, through the program's JourneyRepository store (as
 * the timesheet screen reads it), computed by the server from its timetable and the requested
 * start time; the timetable screen keeps the stop's name over its day tabs, and a destination
 * picked on a day, or a direction turned (by its button or the other terminus picked), shows in
 * its subtitle and on every day.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyTimetableTest : KoinComponent {

    private lateinit var server: StandInServer
    private val zone = ZoneId.of("Europe/Paris")
    private val day = LocalDate.now(zone).plusDays(1)

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun timetableOfTheDayFromTheRequestedTime() = runBlocking {
        val departures = get<JourneyRepository>().journeyDepartures

        // Metro A leaves Central Station only towards Riverside Park: 05:30 to 23:30 every 6 min.
        val metroA = departures.get(key(stopAreaId = "SA:central", lineId = "LINE:A", from = "00:00")).times()
        assertEquals(181, metroA.size)
        assertEquals("05:30" to "23:30", metroA.first() to metroA.last())

        // Bus 12 towards University Campus only: trips leave North Hospital 06:00-22:00 every 15
        // min and reach Central Station 7 min later.
        val bus12 = departures.get(key(stopAreaId = "SA:central", lineId = "LINE:12", destination = "University Campus", from = "00:00")).times()
        assertEquals(65, bus12.size)
        assertEquals("06:07" to "22:07", bus12.first() to bus12.last())

        // From 23:00, only the end of the same day.
        val late = departures.get(key(stopAreaId = "SA:central", lineId = "LINE:A", from = "23:00")).times()
        assertEquals(listOf("23:00", "23:06", "23:12", "23:18", "23:24", "23:30"), late)

        val unknown = departures.get(key(stopAreaId = "SA:nowhere", lineId = "LINE:A", from = "00:00"))
        assertTrue(unknown is Result.Error)

        // The screen, opened as next departures opens it: each day picked on the tab strip.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        JourneyTimeTableNavigationHelper.launchFragment(activity, Contents.get().lineManager.getLineById("LINE:12"), "SA:central", null, "Central Station")
        repeat(20) { idleMainLooper() }
        val timetable = activity.navController.currentFragment as JourneyTimetableTabFragment
        val strip = activity.binding.tabLayout
        for (tab in 0 until 3) {
            strip.getTabAt(tab)!!.view.performClick()
            repeat(10) { idleMainLooper() }
            assertEquals(tab, timetable.pager.currentItem)
            assertEquals("Central Station", activity.binding.mainInstantToolbar.findViewById<TextView>(R.id.toolbar_title_id)?.text?.toString())
            assertTrue(strip.isShown)
        }

        // Towards North Hospital only, picked on today's page: the subtitle and every day follow.
        strip.getTabAt(0)!!.view.performClick()
        repeat(10) { idleMainLooper() }
        pickDestination(currentPage(timetable), "North Hospital")
        everyDay(activity, timetable, R.id.destName, "North Hospital", 6 to 9, 22 to 9)

        // Bus 12 at its Central Station stop towards University Campus, the timetable opened from
        // its next departures: the round button, then the other terminus picked, turn every day.
        val stop = StopPoint().apply { id = "SA:central:LINE:12:O"; name = "Central Station"; stopArea = StopArea().apply { id = "SA:central" } }
        NextDeparturesNavigationHelper.launchFragment(activity, Contents.get().lineManager.getLineById("LINE:12"), stop, "OUTWARD")
        awaitValue { activity.navController.currentFragment!!.requireView().findViewById<TextView>(R.id.text_destination_stop).takeIf { it.text == "University Campus" } }
        activity.navController.currentFragment!!.requireView().findViewById<View>(R.id.allSchedulesButton).performClick()
        val directed = awaitValue { activity.navController.currentFragment as? JourneyTimetableTabFragment }
        repeat(20) { idleMainLooper() }
        currentPage(directed).findViewById<View>(R.id.header_direction_stop_container).performClick()
        everyDay(activity, directed, R.id.text_destination_stop, "North Hospital", 6 to 9, 22 to 9)
        strip.getTabAt(0)!!.view.performClick()
        repeat(10) { idleMainLooper() }
        pickDestination(currentPage(directed), "University Campus")
        everyDay(activity, directed, R.id.text_destination_stop, "University Campus", 6 to 7, 22 to 7)
    }

    private fun pickDestination(page: View, destination: String) {
        page.findViewById<View>(R.id.destinationSelection).performClick()
        val destinations = page.findViewById<ViewGroup>(R.id.layout_destination_displays)
        (0 until destinations.childCount).map { destinations.getChildAt(it) as TextView }.single { it.text == destination }.performClick()
    }

    /** Each day picked on the tab strip: the subtitle, the page's [header] and its first and last departures. */
    private fun everyDay(activity: MainCalbeRio, timetable: JourneyTimetableTabFragment, header: Int, towards: String, first: Pair<Int, Int>, last: Pair<Int, Int>) {
        val time = { (hour, minute): Pair<Int, Int> -> android.text.format.DateFormat.getTimeFormat(activity).format(Date.from(day.atTime(hour, minute).atZone(zone).toInstant())) }
        for (tab in 0 until 3) {
            activity.binding.tabLayout.getTabAt(tab)!!.view.performClick()
            repeat(10) { idleMainLooper() }
            assertEquals(towards, activity.binding.mainInstantToolbar.findViewById<TextView>(R.id.toolbar_subtitle_id)?.text?.toString())
            val page = currentPage(timetable)
            assertEquals(towards, page.findViewById<TextView>(header).text.toString())
            assertEquals(activity.getString(R.string.schedules_timesheet_first_last_departure, time(first), time(last)),
                page.findViewById<TextView>(R.id.firstLastDepartureInfoText).text.toString())
        }
    }

    /** The view of the day on screen, the only page resumed. */
    private fun currentPage(timetable: JourneyTimetableTabFragment): View =
        timetable.childFragmentManager.fragments.single { it.isResumed }.requireView()

    private fun key(stopAreaId: String, lineId: String, from: String, destination: String? = null) = JourneyScheduleKey(
        stopAreaId = stopAreaId, stopPointId = null, toStopAreaId = null, toStopPointId = null, direction = null,
        lineId = lineId, destinationDisplay = destination,
        // The timesheet's own format, "yyyy-MM-dd'T'HH:mm:ssZ".
        startDateTime = day.atTime(java.time.LocalTime.parse(from)).atZone(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
    )

    private fun Result<JourneySchedulesResponse>.times(): List<String> = when (this) {
        is Result.Success -> data.schedules.orEmpty().map {
            it.departureDateTime!!.toInstant().atZone(zone).toLocalTime().toString()
        }
        is Result.Error -> throw AssertionError("Timetable failed", exception)
    }
}
