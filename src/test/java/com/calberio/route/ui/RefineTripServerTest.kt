package com.calberio.route.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.route.R
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.domain.AvoidLineUseCase
import com.calberio.route.ui.result.ResultViewModel
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import com.`is`.android.views.MainCalbeRio
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import java.util.Date

/**
 * The route form's vias and avoided lines, on the form the program shows (its text laid out
 * as on a device): a via's remove button removes it, the date reads whole; an avoided line is left
 * out of the trips the stand-in server plans.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefineTripServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private val museum = Poi("Museum of Arts", "Rivertown", "69002", "STOPAREA", LatLng(45.7650, 4.8400), "SA:museum")
    private val campus = Poi("University Campus", "Rivertown", "69007", "STOPAREA", LatLng(45.7400, 4.8700), "SA:university")
    private val park = Poi("Riverside Park", "Rivertown", "69002", "STOPAREA", LatLng(45.7500, 4.8300), "SA:riverside")
    private val mill = Poi("Mill", latLng = LatLng(45.7655, 4.8405))
    private val dock = Poi("Dock", latLng = LatLng(45.7405, 4.8705))

    @Before
    fun startServer() {
        server = StandInServer.start()
        // The network offers a via: the form's toolbar carries the "more" icon until a via is added.
        server.state.data.itineraryOptions += "VIA"
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun viasAreAddedTimedAndRemoved() {
        val form = routeForm(mill, dock)
        val route = form.viewModel
        // A dated label reads whole on one line beside the "more" icon, and without it once a via is added,
        // at the size the toolbar's row leaves it (11.5sp at 360dp beside "more"), however short the places' names.
        val date = form.requireActivity().findViewById<TextView>(R.id.date)
        route.onDateTimeSet(JourneyRequest.RouteDateType.ArrivalBy(Date()))
        waitFor { date.text.startsWith("Arrive by") && !date.isLayoutRequested }
        assertEquals(date.text.length, date.layout.getLineEnd(0))
        assertTrue(date.textSize >= 11 * date.resources.displayMetrics.scaledDensity)
        // The toolbar's title beside the form reads whole or leaves the row to the form, never cut.
        val toolbar = (date.parent as View).parent as ViewGroup
        val title = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<TextView>().single { it.text == "Route" }
        assertTrue(title.width == 0 || title.layout.getEllipsisCount(0) == 0)
        route.addOrUpdateVia(0, park)
        waitFor { route.journeyRequestLiveData.value?.viaList?.size == 1 }
        // The form shows the via with its remove button, and the date whole on one line.
        val remove = form.requireActivity().findViewById<View>(R.id.viaRemove)
        waitFor { remove.isShown && form.requireActivity().findViewById<View>(R.id.viaButton).isShown }
        assertEquals(date.text.length, date.layout.getLineEnd(0))
        // One change at a time, as a user makes them: each is posted to the main thread.
        route.setViaDuration(0, 10)
        waitFor { route.journeyRequestLiveData.value?.viaList?.first()?.duration == 10 }
        route.addOrUpdateVia(1, museum)
        waitFor { route.journeyRequestLiveData.value?.viaList?.size == 2 }
        assertEquals(listOf(park to 10, museum to null), route.journeyRequestLiveData.value!!.viaList.map { it.poi to it.duration })

        // Editing the first via keeps its duration; removing it moves the second one up.
        route.addOrUpdateVia(0, campus)
        waitFor { route.journeyRequestLiveData.value?.viaList?.first()?.poi == campus }
        route.removeVia(1)
        waitFor { route.journeyRequestLiveData.value?.viaList?.size == 1 }
        assertEquals(listOf(campus to 10), route.journeyRequestLiveData.value!!.viaList.map { it.poi to it.duration })
        assertTrue(route.hasAtLeastOneVia() && !route.hasMoreThanOneVia())
        waitFor { remove.isShown }
        remove.performClick()
        waitFor { route.journeyRequestLiveData.value?.viaList?.isEmpty() == true }
        waitFor { !remove.isShown }
    }

    @Test
    fun anAvoidedLineIsLeftOutOfTheSearchUntilRemoved() {
        // Metro A is the only line at the museum: avoiding it leaves no trip.
        get<AvoidLineUseCase>()(AvoidLine("LINE:A", "RTM", "A", null, null, "METRO", "E2001A", "FFFFFF"))
        val route = routeForm().viewModel
        waitFor { route.avoidItems.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("LINE:A"), route.avoidItems.value!!.map { (it as AvoidItem.AvoidLine).id })
        waitFor { route.journeyRequestLiveData.value?.evictLines?.isNotEmpty() == true }
        assertEquals(listOf("LINE:A"), route.journeyRequestLiveData.value!!.evictLines.map { it.id })
        assertEquals(emptyList<String>(), search(route.journeyRequestLiveData.value!!))

        route.onClickAvoidLine("LINE:A")
        waitFor { route.avoidItems.value!!.isEmpty() }
        waitFor { route.journeyRequestLiveData.value?.evictLines?.isEmpty() == true }
        // Both trips again, in the order of the timetable at this hour.
        assertEquals(setOf("A T1", "A 12"), search(route.journeyRequestLiveData.value!!).toSet())
    }

    /** The route form from [from] to [to] (the museum and the campus), opened on the started program's screen. */
    private fun routeForm(from: Poi = museum, to: Poi = campus): RouteFragment {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        NavigateToTripSearchFragmentUseCase()(activity.navController, from, to)
        return awaitValue { (activity.navController.currentFragment as? RouteFragment)?.takeIf { it.isResumed } }
    }

    /** The trips found for [request] on the transport tab, each as its line codes. */
    private fun search(request: JourneyRequest): List<String> {
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        results.setParams(request)
        waitFor { results.tabMinTime.value != null }
        return results.list.value!!.filterIsInstance<JourneyItem.Result.Route>().map { route ->
            route.steps.filterIsInstance<JourneyItem.Result.Route.Step.Line>().joinToString(" ") { it.code }
        }
    }

    private fun waitFor(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
