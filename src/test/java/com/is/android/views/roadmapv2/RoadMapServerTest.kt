/*
 * Drives the road map screen from trip results that ResultViewModel produces against the local
 * server. searchAndOpen plans a trip at eight tomorrow and returns the item the results screen
 * would pass on. Either openRoadMap hands that item to the road map fragment through navigation
 * arguments in the running activity, or the test feeds it straight to a RoadMapViewModel. The
 * tests then poll view-model values and screen texts with waitFor, which idles the main looper
 * until a value is non-null. startServer loads the network before each test so both the activity
 * and the bare view models can find it.
 */
package com.`is`.android.views.roadmapv2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.result.ResultViewModel
import com.dropbox.android.external.store4.fresh
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.settings.general.SettingsViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.tap
import standins.server.StandInServer
import standins.texts
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * A trip result opened on the road map screen as the results screen hands it over, its
 * rides' departures refreshed, the journeys switched by the map's arrows, one kept as a
 * favorite and reopened by its name, and the demo's GPX export of it kept over a rotation.
 */
@RunWith(RobolectricTestRunner::class)
class RoadMapServerTest : KoinComponent {

    private lateinit var server: StandInServer
    /**
     * A getter, so the application context is read on each use.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Tomorrow at 08:00 Paris time; the expected arrivals, 08:25 and 08:32, and the rides'
     * departures are offsets from it.
     */
    private val eight = ZonedDateTime.now(ZoneId.of("Europe/Paris")).plusDays(1).with(LocalTime.of(8, 0))

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // Loads the network before any activity or view model asks for it.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun resultOpensOnTheRoadMapAndItsArrowsSwitchJourneys() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The first argument is the assertion message, the start state, shown if the start flow
        // does not finish.
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        activity.openRoadMap(searchAndOpen(0))
        val roadMap = activity.getViewModel<RoadMapViewModel>()
        val first = waitFor { roadMap.currentJourney.value }
        assertEquals(listOf("A", "T1"), first.lines())
        // The first journey arrives at 08:25, 25 minutes after the requested departure.
        assertEquals(eight.plusMinutes(25).toInstant(), first.arrivalDate.toInstant())
        // The rides' next departures are refreshed from the timetable, from each ride's start on.
        val rides = first.steps.filter { Modes.isPT(it.mode.mode) }
        // Only public transport steps count as rides, so walking steps are left out, leaving two.
        assertEquals(2, rides.size)
        // Waits until every ride's start has refreshed schedules; takeIf turns false into null so
        // that waitFor keeps polling.
        waitFor { rides.all { it.from?.schedules?.isNotEmpty() == true }.takeIf { it } }
        // Worked case: with departure at 08:00, the first ride leaves at 08:03 and the second at
        // 08:16.
        assertEquals(listOf(eight.plusMinutes(3).toInstant(), eight.plusMinutes(16).toInstant()),
            rides.map { it.from.schedules.first().departureDateTime!!.toInstant() })

        // The map's arrows, tapped at their centres: to the second journey (arriving 8:32) and back, each shown in turn.
        val previous = activity.findViewById<View>(R.id.map_previous)
        val next = activity.findViewById<View>(R.id.map_next)
        val go = activity.findViewById<View>(R.id.go_guiding_roadmap)
        // On the first journey the previous arrow is hidden, since no journey comes before it.
        waitFor { activity.shows("08:25").takeIf { it && !previous.isShown && next.isShown && go.isShown } }
        tap(activity, next)
        // The journey reached by the arrow can be guided too.
        waitFor { activity.shows("08:32").takeIf { it && previous.isShown && !next.isShown && go.isShown } }
        // The second journey uses lines A and 12 instead of A and T1.
        assertEquals(listOf("A", "12"), roadMap.currentJourney.value!!.lines())
        tap(activity, previous)
        waitFor { activity.shows("08:25").takeIf { it && !previous.isShown && next.isShown } }
        // Back on the first journey, checked by its id and not only by the shown time.
        assertEquals(first.id, roadMap.currentJourney.value!!.id)
    }

    @Test
    fun aFavoriteJourneyReopensByItsNameAndIsRemoved() {
        // Index 1 is the second route, whose lines are A and 12.
        val item = searchAndOpen(1)
        // A bare view model with no screen; showingStar keeps isJourneyInFavorites collected so
        // that its value updates.
        val roadMap = get<RoadMapViewModel>().showingStar()
        // Initialised with the result, type and index, as the results screen passes them.
        roadMap.init(item.journeyResult, item.type, item.journeyIndex)
        val journey = waitFor { roadMap.currentJourney.value }
        assertEquals(false, roadMap.isJourneyInFavorites.value)
        // The name has spaces around it; reopening by the bare name below still finds it, so the
        // surrounding spaces do not count.
        roadMap.addJourneyToFavorite("  To campus ")
        waitFor { roadMap.isJourneyInFavorites.value.takeIf { it } }

        val reopened = get<RoadMapViewModel>().showingStar()
        // Initialising with a name alone loads the saved favorite.
        reopened.init("To campus")
        val favorite = waitFor { reopened.currentJourney.value }
        assertEquals(listOf("A", "12"), favorite.lines())
        // The same id shows that the favorite restores the same journey.
        assertEquals(journey.id, favorite.id)
        waitFor { reopened.isJourneyInFavorites.value.takeIf { it } }

        reopened.removeJourneyFromFavorite()
        waitFor { reopened.isJourneyInFavorites.value.takeIf { !it } }
        // A fresh view model that does not collect the star; after ten idles it must still have no
        // journey.
        val gone = get<RoadMapViewModel>()
        gone.init("To campus")
        repeat(10) { idleMainLooper() }
        assertEquals(null, gone.currentJourney.value)
    }

    @Test
    fun theDemosGpxExportShowsTheSameCountsOnceTheScreenIsMadeAgain() {
        // commit writes synchronously, before the activity is built, so the activity starts in
        // demo mode.
        Parameters.getSharedPreferences(context).edit().putBoolean(SettingsViewModel.PREF_DEMO_MODE, true).commit()
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        assertTrue(controller.get().startState(server), controller.get().runUntilStarted(server))
        controller.get().openRoadMap(searchAndOpen(0))
        waitFor { controller.get().getViewModel<RoadMapViewModel>().currentJourney.value }
        repeat(10) { idleMainLooper() }
        // clickMenuItem fires the options item as if it had been tapped.
        shadowOf(controller.get()).clickMenuItem(R.id.export_gpx)
        // Waits for a showing alert dialog; its message holds the exported counts.
        val message = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.message()
        // At least one digit from 1 to 9 means some count is above zero; the message doubles as
        // the failure text.
        assertTrue(message, Regex("[1-9]").containsMatchIn(message))
        // As on a rotation: the dialog comes back with the journey's stops and path.
        controller.recreate()
        repeat(10) { idleMainLooper() }
        // The rebuilt dialog must show exactly the same text.
        assertEquals(message, waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.message())
    }

    /**
     * The !! fails if the dialog has no message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * texts() collects the texts under the window's root view; a substring match in any of them
     * counts.
     */
    private fun MainCalbeRio.shows(text: String) = window.decorView.texts().any { it.contains(text) }

    /** Collects the favorite star's state, as the road map screen does while shown. */
    private fun RoadMapViewModel.showingStar() = apply { viewModelScope.launch { isJourneyInFavorites.collect() } }

    /** Museum to campus at 8:00 tomorrow on the transport tab; the journey at [index] as the results screen opens it. */
    private fun searchAndOpen(index: Int): RoadmapJourneyItem {
        // parametersOf selects the transport tab's results.
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        results.setParams(
            JourneyRequest(
                from = JourneyRequest.From(Poi("Museum of Arts", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7650, 4.8400), id = "SA:museum")),
                to = JourneyRequest.To(Poi("University Campus", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7400, 4.8700), id = "SA:university")),
                dateTime = JourneyRequest.RouteDateType.DepartureAt(Date.from(eight.toInstant())),
            ),
        )
        // Only Route items count; other list items are skipped, and an empty list keeps the wait
        // going.
        val routes = waitFor { results.list.value?.filterIsInstance<JourneyItem.Result.Route>()?.takeIf { it.isNotEmpty() } }
        results.seeRoadMap(routes[index].id)
        // peekContent reads the event's content without consuming it.
        return waitFor { results.startRoadMap.value?.peekContent() }
    }

    /**
     * Short names of the lines used by the paths that have a vehicle journey; walking paths add
     * nothing.
     */
    private fun Journey.lines() = paths.mapNotNull { it.vehiclejourney?.line?.sname }

    /**
     * Returns the first non-null value; after the given seconds, 15 by default, it fails with
     * Timed out, so the result is never null.
     */
    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        // Worked case: 15 seconds is 15_000_000_000 nanoseconds, which needs a Long.
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}

/** Opens the road map of a trip result in the running program, as the results screen does. */
internal fun MainCalbeRio.openRoadMap(item: RoadmapJourneyItem) {
    // Each argument key is the fragment's class name plus a suffix; the road map fragment must
    // read these same keys.
    val name = RoadMapFragment::class.java.name
    navController.navigateToFeatureFragment(
        name,
        bundleOf(
            "$name.intent_journeys_string" to item.journeyResult,
            "$name.intent_journey_itinerary_type" to item.type,
            "$name.intent_journey_index" to item.journeyIndex,
        ),
    )
}
