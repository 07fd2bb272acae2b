package com.`is`.android.views.othermodes

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer
import standins.startState

/**
 * J47: in the started app, the other modes screen has one tab per configured mode; a mode's tab
 * lists the places of that mode around the user from the server, and says so when there are none.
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

        // No car-sharing station in the data set: the first tab says so.
        val carSharing = otherModes.placesTab("CARSHARING")
        // The page leaves the screen its toolbar and tabs.
        assertEquals(activity.getString(R.string.other_modes_title), activity.findViewById<Toolbar>(R.id.mainInstantToolbar).title)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab_layout).visibility)
        assertEquals(0, carSharing.list().adapter!!.itemCount)
        assertEquals(activity.getString(R.string.other_modes_none), carSharing.requireView().findViewById<TextView>(R.id.disruptions_empty_text).text.toString())

        // The car park of the data set is in the park tab, with its distance.
        otherModes.pager.currentItem = 2
        val parks = otherModes.placesTab("PARK").list()
        val end = System.currentTimeMillis() + 10_000
        while (parks.childCount == 0 && System.currentTimeMillis() < end) idleMainLooper()
        val parkNames = server.state.data.places.filter { it.id.startsWith("PARK:") }.map { it.name }
        assertEquals(parkNames.size, parks.adapter!!.itemCount)
        assertEquals(parkNames.first(), parks.getChildAt(0).findViewById<TextView>(R.id.line_stop_point_name).text.toString())
        assertEquals(View.VISIBLE, parks.getChildAt(0).findViewById<TextView>(R.id.line_stop_point_city).visibility)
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
