package com.`is`.android.views.roadmapv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import com.`is`.android.domain.trip.results.Journey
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * J15: a trip result opened on the road map view model as the results screen hands it over, its
 * rides' departures refreshed, the journeys switched, and one kept as a favorite and reopened by its name.
 */
@RunWith(RobolectricTestRunner::class)
class RoadMapServerTest : KoinComponent {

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
    fun resultOpensOnTheRoadMapAndSwitchesToTheNextJourney() {
        val item = searchAndOpen(0)
        val roadMap = get<RoadMapViewModel>()
        roadMap.init(item.journeyResult, item.type, item.journeyIndex)
        val first = waitFor { roadMap.currentJourney.value }
        assertEquals(listOf("A", "T1"), first.lines())
        assertEquals(eight.plusMinutes(25).toInstant(), first.arrivalDate.toInstant())
        // The rides' next departures are refreshed from the timetable, from each ride's start on.
        val rides = first.steps.filter { Modes.isPT(it.mode.mode) }
        assertEquals(2, rides.size)
        waitFor { rides.all { it.from?.schedules?.isNotEmpty() == true }.takeIf { it } }
        assertEquals(listOf(eight.plusMinutes(3).toInstant(), eight.plusMinutes(16).toInstant()),
            rides.map { it.from.schedules.first().departureDateTime!!.toInstant() })
        assertEquals(false, waitFor { roadMap.isPreviousJourneyButtonEnabled.value })
        assertEquals(true, roadMap.isNextJourneyButtonEnabled.value)

        roadMap.selectNextJourney()
        val second = waitFor { roadMap.currentJourney.value?.takeIf { it.id != first.id } }
        assertEquals(listOf("A", "12"), second.lines())
        assertEquals(false, waitFor { roadMap.isNextJourneyButtonEnabled.value?.takeIf { !it } })
        roadMap.selectNextJourney() // no third journey: stays on the second
        repeat(5) { idleMainLooper() }
        assertEquals(second.id, roadMap.currentJourney.value!!.id)
    }

    @Test
    fun aFavoriteJourneyReopensByItsNameAndIsRemoved() {
        val item = searchAndOpen(1)
        val roadMap = get<RoadMapViewModel>().showingStar()
        roadMap.init(item.journeyResult, item.type, item.journeyIndex)
        val journey = waitFor { roadMap.currentJourney.value }
        assertEquals(false, roadMap.isJourneyInFavorites.value)
        roadMap.addJourneyToFavorite("  To campus ")
        waitFor { roadMap.isJourneyInFavorites.value.takeIf { it } }

        val reopened = get<RoadMapViewModel>().showingStar()
        reopened.init("To campus")
        val favorite = waitFor { reopened.currentJourney.value }
        assertEquals(listOf("A", "12"), favorite.lines())
        assertEquals(journey.id, favorite.id)
        waitFor { reopened.isJourneyInFavorites.value.takeIf { it } }

        reopened.removeJourneyFromFavorite()
        waitFor { reopened.isJourneyInFavorites.value.takeIf { !it } }
        val gone = get<RoadMapViewModel>()
        gone.init("To campus")
        repeat(10) { idleMainLooper() }
        assertEquals(null, gone.currentJourney.value)
    }

    /** Collects the favorite star's state, as the road map screen does while shown. */
    private fun RoadMapViewModel.showingStar() = apply { viewModelScope.launch { isJourneyInFavorites.collect() } }

    /** Museum to campus at 8:00 tomorrow on the transport tab; the journey at [index] as the results screen opens it. */
    private fun searchAndOpen(index: Int): RoadmapJourneyItem {
        val results = get<ResultViewModel> { parametersOf(RouteTabs.Itinerary.TRANSPORT) }
        results.setParams(
            JourneyRequest(
                from = JourneyRequest.From(Poi("Museum of Arts", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7650, 4.8400), id = "SA:museum")),
                to = JourneyRequest.To(Poi("University Campus", "Rivertown", type = "STOPAREA", latLng = LatLng(45.7400, 4.8700), id = "SA:university")),
                dateTime = JourneyRequest.RouteDateType.DepartureAt(Date.from(eight.toInstant())),
            ),
        )
        val routes = waitFor { results.list.value?.filterIsInstance<JourneyItem.Result.Route>()?.takeIf { it.isNotEmpty() } }
        results.seeRoadMap(routes[index].id)
        return waitFor { results.startRoadMap.value?.peekContent() }
    }

    private fun Journey.lines() = paths.mapNotNull { it.vehiclejourney?.line?.sname }

    private fun <T : Any> waitFor(seconds: Long = 15, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
