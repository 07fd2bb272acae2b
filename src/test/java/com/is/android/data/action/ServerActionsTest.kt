/*
 * Starts MainCalbeRio against StandInServer and runs server-driven actions the way the app does.
 * One path taps a marker on the home map and then a button on its detail sheet. The other passes
 * Action.Core values to ServerActionRepository.startAction with a screen's lifecycle scope. A
 * second test uses ActionErrorHandlerRepository: an action refused for a missing login waits until
 * a user is registered and back on the screen that asked for it. Each test starts its own server
 * and points the app at it before any Koin object is used.
 */
package com.`is`.android.data.action

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.ncapdevi.fragnav.NavigationFragment
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import com.calberio.homearoundme.R as HomeR
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.ErrorCodes
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.awaitValue
import standins.idleMainLooper
import standins.location.PlainLocationServices
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer

/**
 * Server-driven actions on a place run from a screen of the started app: a station's action
 * from the server opens its detail, the timetable of a stop area opens its next departures,
 * contacting the provider dials its number.
 */
@RunWith(RobolectricTestRunner::class)
class ServerActionsTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        server.pointAppAt(context)
        // A launch after an earlier one, the network stored on the device: on a first launch the
        // home screen can be built before the network has arrived.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun coreActionsOpenTheirScreenOrApp() {
        // Location permission is granted and a location is set before the activity is built, so
        // the start flow already has both.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PlainLocationServices.setLocation(45.7910, 4.8600)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // startState(server) is evaluated first and only supplies the message; the condition is
        // the result of runUntilStarted.
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        // A station's action as the server sends it, on the detail sheet of its marker on the home
        // map (a first tap opens around me, the next one the detail): its detail, loaded from the server.
        val homeMap = activity.rootFragments.first().second
        val map = (homeMap.childFragmentManager.findFragmentById(HomeR.id.map_container) as PlainMapFragment).mapKit
        // The marker is held in a lambda, so it is looked up again for each click; awaitValue
        // waits for a marker at exactly this position.
        val station = { awaitValue { map.markers.firstOrNull { it.position == LatLng(45.7950, 4.8600) } } }
        map.clickMarker(station())
        repeat(15) { idleMainLooper() }
        map.clickMarker(station())
        val sheetActions = homeMap.requireView().findViewById<LinearLayout>(HomeR.id.detail_actions)
        awaitValue { sheetActions.children.filterIsInstance<Button>().firstOrNull { it.text == "See bike station details" } }.performClick()
        val stationDetail = awaitValue { (activity.navController.currentFragment as? KickScooterStationDetailFragment)?.takeIf { it.isResumed } }
        // Station ids are compared in the order the view model lists them, not sorted.
        assertEquals(listOf("B:102", "B:104", "B:101"), awaitValue { stationDetail.viewModel.list.value }.map { it.id })
        activity.onBackPressed()
        repeat(10) { idleMainLooper() }

        // The cast fails the test if back did not return to a NavigationFragment.
        val home = activity.navController.currentFragment as NavigationFragment
        val actions = get<ServerActionRepository>()

        actions.startAction(Action.Core.ContactMsp(Action.Type.SECONDARY, true, R.string.app_name, "+33100000000"), home.lifecycleScope, home)
        // nextStartedActivity is the next intent Robolectric recorded as started from this
        // activity.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+33100000000"), dial.data)

        val timetable = Action.Core.OpenTimeSheets(Action.Type.PRIMARY, true, R.string.app_name, Place.StopArea.StopAreaAction("SA:central", "Central Station"))
        actions.startAction(timetable, home.lifecycleScope, home)
        repeat(10) { idleMainLooper() }
        val departures = activity.navController.currentFragment
        assertTrue(departures is NextDeparturesFragment)
        val args = departures!!.requireArguments()
        // Only the value is checked: some argument must equal the stop area id, whatever its key.
        assertTrue(args.keySet().any { args.get(it) == "SA:central" })
    }

    @Test
    fun anActionThatNeededALoginRunsOnceTheUserComesBackLoggedIn() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        val home = activity.navController.currentFragment as NavigationFragment
        var ran = false
        val call = Action.Core.ContactMsp(Action.Type.SECONDARY, true, R.string.app_name, "+33100000000")
        // With USER_NOT_LOGGED the handler opens another screen instead of running the wrapped
        // call, and ran stays false until ActionFunction's lambda runs.
        get<ActionErrorHandlerRepository>().processAuthError(Result.Error(Exception(), ErrorCodes.USER_NOT_LOGGED), home, ActionFunction(call) { ran = true }) {}
        awaitValue { activity.navController.currentFragment?.takeIf { it !== home && it.isResumed } }
        assertFalse(ran)

        // The registration result is not checked; registering here is what gives the app a user
        // before going back.
        runBlocking { get<UserRepository>().registerUser("dee@example.org", "0600000003", "Dee", "Fox", "secret1", "1992-01-01", null, null, null) }
        activity.onBackPressed()
        // The held action runs only once home is resumed again, so the wait covers that and the
        // idle rounds after it.
        awaitValue { home.takeIf { it.isResumed } }
        repeat(10) { idleMainLooper() }
        assertTrue(ran)
    }
}
