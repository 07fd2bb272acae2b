/*
 * Launches MainCalbeRio against a StandInServer and skips the log-in screen while the server holds
 * back the network answer. Once the network arrives, the tests check that the home map centres on
 * it, that its name, contacts and time zone are applied, that a preference is set and that start
 * work is queued. The later tests share skipTheLogInBeforeASlowNetworkHasCome and then tap
 * bottom-bar sections, or reach the accessible around-me list, during the wait. Each test gets its
 * own server from startServer and loses it in stopServer, while awaitValue, idleMainLooper and
 * runUntilStarted drive the main looper in between.
 */
package com.`is`.android.views

import android.content.Context
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.calberio.homearoundme.R as HomeR
import com.calberio.homearoundme.ui.accessibility.AroundMeAccessibleFragment
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.LatLng
import com.`is`.android.R
import com.`is`.android.views.authentication.commons.AuthenticationFlowFragment
import com.`is`.android.views.disruptions.DisruptionAutocleanWorker
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.awaitValue
import standins.idleMainLooper
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.server.StandInServer
import java.util.TimeZone

/**
 * The start flow of the launcher activity offers the log-in to a user who is not logged in,
 * then takes the network from the server, applies its configuration and queues the start work;
 * the home map, shown as soon as the log-in is skipped, centres on the network once it has come;
 * the last section tapped and the accessible around-me step wait for it too.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowNetworkTest {

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun startOffersLoginThenAppliesTheServerNetworkAndQueuesStartWork() {
        // A slow server: the log-in is skipped before the network has come.
        server.state.networkAnswerDelayMillis = 4000
        // setup() with no intent gives a plain launcher start.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Idles at most 40 times and stops idling as soon as the authentication flow is on screen;
        // the next line fails if it never appeared.
        repeat(40) { if (activity.navController.currentFragment !is AuthenticationFlowFragment) idleMainLooper() }
        assertTrue(activity.navController.currentFragment is AuthenticationFlowFragment)
        // The skip button is clicked while the network answer is still being held back.
        activity.navController.currentFragment!!.requireView().findViewById<View>(R.id.btn_skip).performClick()

        // runUntilStarted must return true before any of the checks below are made.
        assertTrue(activity.runUntilStarted(server))
        // The home map then centres on the network.
        val home = activity.rootFragments.first().second
        // The cast requires the map container to hold a PlainMapFragment; mapKit is the map whose
        // camera position is read.
        val map = (home.childFragmentManager.findFragmentById(R.id.map_container) as PlainMapFragment).mapKit
        val centre = LatLng(server.state.data.network.lat, server.state.data.network.lon)
        // Waits until the camera target lies closer than 5 to the network's lat/lon, as measured
        // by SphericalUtil.computeDistanceBetween; a null target, or one farther off, keeps it
        // waiting.
        awaitValue { map.cameraPosition.target?.takeIf { SphericalUtil.computeDistanceBetween(it, centre) < 5 } }
        val network = activity.viewModel.appNetworkManager.getNetwork()
        assertEquals(server.state.data.network.name, network.name)
        // Contacts are compared in order, and only by their values.
        assertEquals(listOf("help@rivertown.example", "+33100000000"), network.contacts.map { it.value })
        // The network's time zone must have become the JVM's default zone.
        assertEquals(server.state.data.network.timeZone.id, TimeZone.getDefault().id)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_display_all_accessibilities", false))

        val work = WorkManager.getInstance(context)
        // Exactly one work info per tag, for both this tag and the CheckDataWorker tag below.
        assertEquals(1, work.getWorkInfosByTag(DisruptionAutocleanWorker.Tag).get().size)
        assertEquals(1, work.getWorkInfosByTag(CheckDataWorker::class.java.name).get().size)
    }

    /** A first launch whose GetNetwork answers 4 s late: the log-in is skipped during the wait. */
    private fun skipTheLogInBeforeASlowNetworkHasCome(): MainCalbeRio {
        server.state.networkAnswerDelayMillis = 4000
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The log-in screen may not be up yet after setup, so this idles until it shows; the click
        // then throws if no fragment is current.
        repeat(40) { if (activity.navController.currentFragment !is AuthenticationFlowFragment) idleMainLooper() }
        activity.navController.currentFragment!!.requireView().findViewById<View>(R.id.btn_skip).performClick()
        return activity
    }

    @Test
    fun schedulesTappedBeforeTheNetworkHasComeOpensOnceItHas() {
        val activity = skipTheLogInBeforeASlowNetworkHasCome()
        repeat(10) { idleMainLooper() }

        // Splits the first root entry whose fragment is a SchedulesTabFragment into its menu item
        // and its fragment; first throws if there is none.
        val (item, schedules) = activity.rootFragments.first { it.second is SchedulesTabFragment }
        // Setting selectedItemId selects that bar item as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item.itemId
        // The cast lets pager be read below.
        schedules as SchedulesTabFragment
        // The section opens with the network's tabs once it has come.
        assertEquals(2, awaitValue { schedules.takeIf { activity.navController.currentFragment === it && it.isResumed }?.pager?.adapter?.count })
        assertEquals(item.itemId, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        repeat(20) { idleMainLooper() }
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(schedules.requireView().isShown)

        // Home then shows its card whole: the around-me sheets stay hidden.
        val (homeItem, home) = activity.rootFragments.first()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = homeItem.itemId
        awaitValue { home.takeIf { activity.navController.currentFragment === it && it.isResumed } }
        repeat(20) { idleMainLooper() }
        listOf(HomeR.id.around_me_bottom_sheet, HomeR.id.around_me_detail_bottom_sheet).forEach {
            // Each of the two around-me sheets must be in STATE_HIDDEN.
            assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(home.requireView().findViewById<View>(it)).state)
        }
    }

    @Test
    fun theLastSectionTappedBeforeTheNetworkHasComeIsTheOneThatOpens() {
        val activity = skipTheLogInBeforeASlowNetworkHasCome()
        repeat(10) { idleMainLooper() }

        // Schedules, then Home tapped during the wait: Home stays.
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Two selections in a row with no idling between them, so both land before the network
        // arrives; the second one, Home, must be the screen that opens.
        bar.selectedItemId = activity.rootFragments.first { it.second is SchedulesTabFragment }.first.itemId
        bar.selectedItemId = activity.rootFragments.first().first.itemId
        assertTrue(activity.runUntilStarted(server))
        // An identity check: the current fragment must be the exact Home instance held in
        // rootFragments.
        assertTrue(activity.navController.currentFragment === activity.rootFragments.first().second)
    }

    @Test
    fun accessibleAroundMeSkippedToBeforeTheNetworkHasComeListsTheStopsOnceItHas() {
        // apply() updates the in-memory preferences at once, so the launch below already sees the
        // value even before it is written to disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_display_for_disabled_aroundme_onlaunch", true).apply()
        val activity = skipTheLogInBeforeASlowNetworkHasCome()

        // Waits until the accessible around-me fragment is current and resumed.
        val accessible = awaitValue { (activity.navController.currentFragment as? AroundMeAccessibleFragment)?.takeIf { it.isResumed } }
        val list = accessible.requireView().findViewById<RecyclerView>(HomeR.id.around_me_accessible_list)
        // Waits for at least one row; a missing adapter or zero items keeps it waiting.
        awaitValue { list.adapter?.itemCount?.takeIf { it > 0 } }
        assertFalse(accessible.requireView().findViewById<View>(HomeR.id.around_me_accessible_empty).isShown)
    }
}
