package com.`is`.android.views.guiding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.calberio.location.geofence.model.Geofence
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.result.ResultViewModel
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.guiding.geofencing.GuidingGeofenceReceiver
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.geofencing.GuidingService
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.getAllGuidingStops
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.`is`.android.views.roadmapv2.RoadMapViewModel
import com.`is`.android.views.roadmapv2.openRoadMap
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.idleMainLooper
import standins.location.PlainLocationServices
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * Guidance along a trip planned by the stand-in server, started from the road map screen's
 * button: geofences on the trip's stops, steps moved on by entering and leaving them, the arrival
 * told at the end only, a geofence error told, stopping back to the road map, and no new search
 * without the user's position.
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
    fun guidanceGoesFromRideToRideAtTheChangeStopAndStopsBackToTheRoadMap() {
        val app = context as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The guidance service binds as on a device: its component and the binder it gives.
        val serviceIntent = Intent(app, GuidingService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent, ComponentName(app, GuidingService::class.java),
            Robolectric.setupService(GuidingService::class.java).onBind(serviceIntent))
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        activity.openRoadMap(openFirstTrip())
        waitFor { activity.findViewById<View>(R.id.go_guiding_roadmap)?.takeIf { it.isShown } }.performClick()
        waitFor { activity.navController.currentFragment as? GuidingFragment }
        val manager = get<GuidingManager>()
        waitFor { manager.isGuidingRunning().value?.takeIf { it } }
        // The step card shows whole, below the back, stop and new-journey buttons.
        val steps = activity.findViewById<ViewGroup>(R.id.steps_fragment_container)
        val card = waitFor { ((steps.getChildAt(0) as? RecyclerView)?.getChildAt(0))?.takeIf { it.height > 0 } }
        val cardShown = Rect().takeIf { card.getGlobalVisibleRect(it) && it.height() == card.height }!!
        listOf(R.id.back, R.id.stop_guidance, R.id.newJourney).forEach { button ->
            assertTrue(Rect().let { activity.findViewById<View>(button).getGlobalVisibleRect(it) && !Rect.intersects(it, cardShown) })
        }
        // A geofence on each stop of the trip: the museum, Central Station (change) and the campus.
        val stopIds = manager.guidingSteps.flatMap { it.getAllGuidingStops() }.map { it.id }.distinct()
        assertEquals(stopIds.toSet(), PlainLocationServices.activeGeofences())

        // At the change stop, the metro ride ends: no arrival told; leaving it, the bus ride is next.
        val central = stopIds.filter { it.startsWith("SA:central") }
        geofence(Geofence.GEOFENCE_TRANSITION_ENTER, central)
        val ride = manager.guidingSteps[waitFor { manager.currentStepIndex.value?.takeIf { it > 0 } }]
        assertTrue(ride is GuidingStep.PublicTransport.Combined && ride.to.id in central)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        geofence(Geofence.GEOFENCE_TRANSITION_EXIT, central)
        waitFor { manager.currentStepIndex.value?.let { manager.guidingSteps[it] }?.takeIf { it is GuidingStep.PublicTransport.Departure && it.from.id in central } }
        // At the campus, the arrival is told.
        geofence(Geofence.GEOFENCE_TRANSITION_ENTER, stopIds.filter { it.startsWith("SA:university") })
        val arrived = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(arrived.findViewById<TextView>(android.R.id.message)!!.text.startsWith("You have arrived"))
        arrived.dismiss()
        // A geofence error from Play services (unavailable) is told to the user.
        context.sendBroadcast(Intent(context, GuidingGeofenceReceiver::class.java).putExtra("gms_error_code", 1000))
        val failed = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(context.getString(R.string.guiding_geofence_error_unavailable_text), failed.findViewById<TextView>(android.R.id.message)!!.text.toString())
        failed.dismiss()

        // Stopping the guidance goes back to the road map, its map shown again.
        activity.findViewById<View>(R.id.stop_guidance).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { (activity.navController.currentFragment as? RoadMapFragment)?.takeIf { it.isResumed } }
        assertTrue(activity.findViewById<View>(R.id.map_next).isShown)
        assertEquals(false, manager.isGuidingRunning().value)
        assertEquals(emptySet<String>(), PlainLocationServices.activeGeofences())
        geofence(Geofence.GEOFENCE_TRANSITION_ENTER, central) // no longer guided: nothing moves
        assertEquals(null, manager.currentStepIndex.value)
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

    /** A geofence transition on these stops, as Play services sends it to the app's receiver. */
    private fun geofence(transition: Int, stopIds: List<String>) {
        val fences = stopIds.map {
            com.google.android.gms.location.Geofence.Builder().setRequestId(it).setCircularRegion(0.0, 0.0, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build() as Parcelable
        }
        val bytes = fences.map { fence -> Parcel.obtain().run { fence.writeToParcel(this, 0); marshall().also { recycle() } } }
        context.sendBroadcast(Intent(context, GuidingGeofenceReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(bytes)))
        idleMainLooper()
    }

    /** Plans museum to campus at 8:00 tomorrow, opens the first trip's road map and starts its guidance. */
    private fun startGuidanceOnFirstTrip(): GuidingViewModel {
        val item = openFirstTrip()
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

    /** Plans museum to campus at 8:00 tomorrow; the first trip as the results screen opens it. */
    private fun openFirstTrip(): RoadmapJourneyItem {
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
        return waitFor { results.startRoadMap.value?.peekContent() }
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
