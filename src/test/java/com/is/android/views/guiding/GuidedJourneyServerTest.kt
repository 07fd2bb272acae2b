package com.`is`.android.views.guiding

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.result.ResultViewModel
import com.dropbox.android.external.store4.fresh
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.model.getAllGuidingStops
import com.`is`.android.views.roadmapv2.RoadMapViewModel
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * J16: guidance along a trip planned by the stand-in server, started from the road map as its
 * button does: geofences on the trip's stops, steps moved on by entering and leaving them, and no
 * new search without the user's position.
 */
@RunWith(RobolectricTestRunner::class)
class GuidedJourneyServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val eight = ZonedDateTime.now(ZoneId.of("Europe/Paris")).plusDays(1).with(LocalTime.of(8, 0))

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
    fun guidanceFollowsTheTripStopsAndStops() {
        val guiding = startGuidanceOnFirstTrip()
        val manager = get<GuidingManager>()
        assertEquals(true, manager.isGuidingRunning().value)
        assertEquals(0, guiding.currentStepIndex.value)
        // A geofence on each stop of the trip: the museum, Central Station (change) and the campus.
        val stopIds = manager.guidingSteps.flatMap { it.getAllGuidingStops() }.map { it.id }.distinct()
        assertEquals(stopIds, manager.getGeofencesStops().map { it.id })
        assertTrue(stopIds.toString(), stopIds.any { it.startsWith("SA:central") } && stopIds.any { it.startsWith("SA:university") })

        // Entering the change stop moves to the first step that goes through it, the metro ride ending there.
        val central = stopIds.filter { it.startsWith("SA:central") }
        val ending = Array<Unit?>(1) { null }
        guiding.alertStepEnding.observeForever { ending[0] = it ?: ending[0] }
        manager.onStopsEntered(central)
        val rideIndex = waitFor { guiding.currentStepIndex.value?.takeIf { it > 0 } }
        assertTrue(manager.guidingSteps[rideIndex].to.id in central)
        waitFor { ending[0] }
        // Leaving it starts the next step.
        manager.onStopsExited(central)
        waitFor { guiding.currentStepIndex.value?.takeIf { it == rideIndex + 1 } }

        guiding.onStopGuiding()
        assertEquals(false, manager.isGuidingRunning().value)
        assertEquals(false, manager.hasGeofences())
        manager.onStopsEntered(central) // no longer guided: nothing moves
        assertEquals(null, guiding.currentStepIndex.value)
    }

    @Test
    fun newSearchFromHereNeedsTheUsersPosition() {
        val guiding = startGuidanceOnFirstTrip()
        // Not allowed to locate the user: no new search, an error instead.
        guiding.onNewJourney(Robolectric.buildActivity(Activity::class.java).setup().get())
        waitFor { guiding.errorNewJourney.value }
        assertEquals(null, guiding.launchNewJourney.value)
        assertEquals("SA:university", get<GuidingManager>().guidingJourney!!.journey.to.id)
    }

    /** Plans museum to campus at 8:00 tomorrow, opens the first trip's road map and starts its guidance. */
    private fun startGuidanceOnFirstTrip(): GuidingViewModel {
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        results.setParams(
            JourneyRequest(
                from = JourneyRequest.From(Poi("Museum of Arts", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7650, 4.8400), id = "SA:museum")),
                to = JourneyRequest.To(Poi("University Campus", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7400, 4.8700), id = "SA:university")),
                dateTime = JourneyRequest.RouteDateType.DepartureAt(Date.from(eight.toInstant())),
            ),
        )
        val routes = waitFor { results.list.value?.filterIsInstance<JourneyItem.Result.Route>()?.takeIf { it.isNotEmpty() } }
        results.seeRoadMap(routes[0].id)
        val item = waitFor { results.startRoadMap.value?.peekContent() }

        val roadMap = get<RoadMapViewModel>()
        roadMap.init(item.journeyResult, item.type, item.journeyIndex)
        val guidingJourney = roadMap.guidingRoadMapJourney
        guidingJourney.observeForever { }
        roadMap.onGuidingRoadmapClick(waitFor { guidingJourney.value })

        val guiding = get<GuidingViewModel>()
        guiding.init()
        guiding.currentStepIndex.observeForever { }
        waitFor { get<GuidingManager>().isGuidingRunning().value?.takeIf { it } }
        return guiding
    }

    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
