package com.`is`.android.views.othermodes

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.location.PlainLocationServices
import standins.runUntilStarted
import standins.server.StandInServer
import standins.startState

/**
 * In the started app, the other modes screen has one tab per configured mode on its tab
 * strip, under its title; a mode's tab lists the places of that mode around the user from the
 * server (the bike stations in the bike tab), and says so when there are none.
 */
@RunWith(RobolectricTestRunner::class)
class OtherModesTabFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        launchedBefore()
    }

    /**
     * Not the first launch: the network is stored from an earlier run, as after any launch (the
     * first launch's home screen can read the network before the start flow has loaded it).
     */
    private fun launchedBefore() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        kotlinx.coroutines.runBlocking { GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun eachTabListsThePlacesOfItsMode() {
        // The device in the north of the network, by the bike station, far from the car park.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PlainLocationServices.setLocation(45.7900, 4.8600)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        activity.navController.navigate(OtherModesTabFragment())
        repeat(10) { idleMainLooper() }
        val otherModes = activity.navController.currentFragment as OtherModesTabFragment
        val titles = (0 until otherModes.pager.adapter!!.count).map { otherModes.pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(
            listOf(R.string.mode_carsharing, R.string.mode_bike_sharing, R.string.mode_park, R.string.parkandride, R.string.mode_ride_sharing, R.string.mode_car_traffic)
                .map { activity.getString(it) },
            titles,
        )

        val toolbar = activity.binding.mainInstantToolbar
        val strip = activity.binding.tabLayout
        assertEquals(activity.getString(R.string.other_modes_title), toolbar.title)
        assertEquals(titles, (0 until strip.tabCount).map { strip.getTabAt(it)!!.text.toString() })
        assertTrue(strip.isShown)

        // The bike station near the device is in the bike tab, with its distance.
        strip.getTabAt(1)!!.view.performClick()
        val bikes = otherModes.placesTab("BIKE").list()
        val end = System.currentTimeMillis() + 10_000
        while (bikes.childCount == 0 && System.currentTimeMillis() < end) idleMainLooper()
        assertEquals(1, bikes.adapter!!.itemCount)
        assertEquals("Northgate Bikes", bikes.getChildAt(0).findViewById<TextView>(R.id.line_stop_point_name).text.toString())
        assertEquals(View.VISIBLE, bikes.getChildAt(0).findViewById<TextView>(R.id.line_stop_point_city).visibility)

        // No car park near the device: the park tab, picked on the strip, says so.
        strip.getTabAt(2)!!.view.performClick()
        val parks = otherModes.placesTab("PARK")
        assertEquals(0, parks.list().adapter!!.itemCount)
        assertEquals(activity.getString(R.string.other_modes_none), parks.requireView().findViewById<TextView>(R.id.disruptions_empty_text).text.toString())

        // The last tab, car traffic, picked on the strip: the title and strip stay.
        strip.getTabAt(5)!!.view.performClick()
        repeat(10) { idleMainLooper() }
        assertEquals(5, otherModes.pager.currentItem)
        assertEquals(activity.getString(R.string.other_modes_title), toolbar.title)
        assertTrue(strip.isShown)
    }

    /** The tab's fragment, once its places have loaded. */
    private fun OtherModesTabFragment.placesTab(name: String): OtherModePlacesFragment {
        val end = System.currentTimeMillis() + 10_000
        var tab: OtherModePlacesFragment? = null
        while (System.currentTimeMillis() < end) {
            idleMainLooper()
            tab = childFragmentManager.fragments.filterIsInstance<OtherModePlacesFragment>()
                .firstOrNull { it.arguments?.getString("OtherModePlacesFragment.extra.tab") == name && it.view != null }
            if (tab != null && tab.requireView().findViewById<View>(R.id.disruptions_refresh_layout).let { !(it as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).isRefreshing }) break
        }
        return tab!!
    }

    private fun OtherModePlacesFragment.list(): RecyclerView = requireView().findViewById(R.id.disruptions_recycler_view)
}
