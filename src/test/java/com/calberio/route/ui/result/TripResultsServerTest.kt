/*
 * Plans a trip on the main screen as a user does it. With location permission and a GPS fix at the
 * museum, the home field opens SearchActivity; typing "campus" and clicking the match opens
 * RouteFragment, going from the user's position. The form's request, dated 8:00 tomorrow, goes to
 * a TRANSPORT ResultViewModel, and its routes, arrival times and road-map event are checked. A
 * second test checks the error events for a date with no trip and for an unknown journey id. Every
 * wait uses waitFor, which idles the main looper until a value is non-null or 15 s pass.
 */
package com.calberio.route.ui.result

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.route.R
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.RouteFragment
import com.calberio.search.ui.SearchActivity
import com.dropbox.android.external.store4.fresh
import com.calberio.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.`is`.android.views.MainCalbeRio
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * A trip planned from the home field as a user does it, from the user's position, its route
 * form shown whole, its transport results computed by the stand-in server from the lines and
 * timetable, and a result opened as a road map.
 */
@RunWith(RobolectricTestRunner::class)
class TripResultsServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val zone = ZoneId.of("Europe/Paris")
    /**
     * Tomorrow at 8:00 in Paris; with() keeps the date and zone and sets only the time.
     * eight.minusDays(2) is yesterday at 8:00, already past.
     */
    private val eight = ZonedDateTime.now(zone).plusDays(1).with(LocalTime.of(8, 0))

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aTripFromTheHomeFieldStartsAtTheUsersPositionListsTheTimetableTripsAndOpensOneAsRoadMap() {
        // Granted before the activity is set up; the from field is later expected to read "My
        // position".
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        // The user stands at the Museum of Arts: the device's GPS fix.
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.7650; longitude = 4.8400 })

        // The home field "Where do you want to go?" opens the place search for the destination.
        activity.findViewById<View>(com.calberio.homearoundme.R.id.go_now).performClick()
        // Robolectric does not launch started activities, so SearchActivity is built from the
        // intent the main activity recorded.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<EditText>(com.calberio.search.R.id.searchEditText).setText("campus")
        val list = search.findViewById<RecyclerView>(com.calberio.search.R.id.searchRecyclerView)
        // Returns the first result row holding the text anywhere in its view tree.
        val campus = waitFor { list.children.firstOrNull { it.findViewByText("University Campus") } }
        campus.performClick()
        val route = waitFor { activity.navController.currentFragment as? RouteFragment }

        // The route form shows whole in the app bar, from the user's position to the campus.
        waitFor { activity.findViewById<TextView>(R.id.fromButton)?.takeIf { it.text.contains("My position") } }
        // Lets layout settle before the controls' bounds are measured.
        repeat(10) { idleMainLooper() }
        listOf(R.id.fromButton, R.id.swap, R.id.toButton, R.id.date, R.id.options).map { activity.findViewById<TextView>(it) }.forEach {
            // A control passes only if its visible rect equals its full width and height, so none
            // is clipped or hidden.
            val shown = Rect()
            assertTrue(it.isShown && it.getGlobalVisibleRect(shown) && shown.width() == it.width && shown.height() == it.height)
        }
        assertTrue(activity.findViewById<TextView>(R.id.toButton).text.contains("University Campus"))
        val request = route.viewModel.journeyRequestLiveData.value!!
        // The origin is the GPS fix set above.
        assertEquals(LatLng(45.7650, 4.8400), request.from!!.poi.latLng)

        // Its results, asked for 8:00 tomorrow.
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        // copy replaces only the date, leaving origin and destination as the form built them.
        results.setParams(request.copy(dateTime = JourneyRequest.RouteDateType.DepartureAt(Date.from(eight.toInstant()))))
        val routes = waitForRoutes(results)

        // Metro A from the museum at 8:03 to Central (8:07), then the first tram T1 (8:16) or bus 12 (8:22).
        assertEquals(listOf(listOf("A", "T1"), listOf("A", "12")), routes.map { it.lineCodes() })
        // Arrivals at 8:25 and 8:32. totalTime is in seconds: 25 × 60 = 1500, the same span as
        // from 8:00 to the first arrival.
        assertEquals(eight.plusMinutes(25).toInstant(), routes[0].arrivalDatetime.toInstant())
        assertEquals(eight.plusMinutes(32).toInstant(), routes[1].arrivalDatetime.toInstant())
        assertEquals(25 * 60, routes[0].totalTime)
        assertEquals(RouteTabs.Itinerary.TRANSPORT, results.tabMinTime.value!!.first)

        // Index 1, the bus 12 trip, so journeyIndex must read 1.
        results.seeRoadMap(routes[1].id)
        // peekContent reads the event without consuming it.
        val roadMap = waitFor { results.startRoadMap.value?.peekContent() }
        assertEquals(1, roadMap.journeyIndex)
        assertEquals("TRANSPORT", roadMap.type)
        assertTrue(roadMap.journeyResult.contains(routes[1].id))
    }

    @Test
    fun noTripAndUnknownRoadMapGiveErrorsNotResults() {
        // Arriving two days ago: no solution, the server's message shown.
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        // Arriving by yesterday 8:00 yields no trip: the tab's time reads "-" and the error event
        // carries the no-result icon and the server's message.
        results.setParams(museumToCampus(JourneyRequest.RouteDateType.ArrivalBy(Date.from(eight.minusDays(2).toInstant()))))
        val tab = waitFor { results.tabMinTime.value }
        assertEquals("-", tab.second)
        assertTrue(waitFor { results.list.value }.none { it is JourneyItem.Result.Route })
        assertEquals(com.calberio.route.R.drawable.ic_no_result, results.errorEvent.value!!.first)
        assertEquals("No TRANSPORT trip found between these places", results.errorEvent.value!!.second.stringStr)

        results.seeRoadMap("no-such-journey")
        // An unknown id gives the generic error string resource, not a message text.
        assertEquals(com.calberio.route.R.string.error_generic, waitFor { results.errorEvent.value?.second?.stringRes })
    }

    private fun museumToCampus(date: JourneyRequest.RouteDateType) = JourneyRequest(
        from = JourneyRequest.From(Poi("Museum of Arts", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7650, 4.8400), id = "SA:museum")),
        to = JourneyRequest.To(Poi("University Campus", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7400, 4.8700), id = "SA:university")),
        dateTime = date,
    )

    /**
     * Matches a TextView whose text contains the string, or any descendant of a ViewGroup that
     * does.
     */
    private fun View.findViewByText(text: String): Boolean =
        (this as? TextView)?.text?.contains(text) == true || (this is ViewGroup && children.any { it.findViewByText(text) })

    private fun JourneyItem.Result.Route.lineCodes() = steps.filterIsInstance<JourneyItem.Result.Route.Step.Line>().map { it.code }

    private fun waitForRoutes(results: ResultViewModel): List<JourneyItem.Result.Route> =
        waitFor { results.list.value?.filterIsInstance<JourneyItem.Result.Route>()?.takeIf { it.isNotEmpty() } }

    /**
     * Returns the first non-null value, idling the looper between tries. Past the deadline the
     * assertion fails with "Timed out".
     */
    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
