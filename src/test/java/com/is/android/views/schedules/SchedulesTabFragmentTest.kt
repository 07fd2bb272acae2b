package com.`is`.android.views.schedules

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.base.RecentItemsManager
import com.`is`.android.views.schedules.lines.v2.LinesFragment
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.standsOut
import standins.startState
import standins.server.StandInServer

/**
 * The bottom bar's schedules section opens the network's schedule tabs (favorites, lines)
 * under its title and tab strip; with no favorite schedule it shows the lines of every mode, loaded
 * from the server, its rows at a list's spacing; a line's row opens that line's detail, with its
 * stops, live map and disruptions tabs, and records it as a recent line. The lines' scan button
 * stands out on the bar.
 */
@RunWith(RobolectricTestRunner::class)
// Drawn as on a device: the scan button on the bar is looked at.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: the lines list shows its three rows under the toolbar and the tab strip.
@Config(qualifiers = "w360dp-h640dp")
class SchedulesTabFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        storeNetworkAsAReturningUser()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The network saved by an earlier launch, as on a returning user's device. */
    private fun storeNetworkAsAReturningUser() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
    }

    @Test
    fun schedulesSectionListsTheLinesAndOpensOne() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        val (item, schedules) = activity.rootFragments.first { it.second is SchedulesTabFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item.itemId
        schedules as SchedulesTabFragment
        val adapter = awaitValue { (schedules.pager.adapter as? ModePagerAdapter)?.takeIf { it.getFragment(1)?.view != null && schedules.pager.currentItem == 1 } }
        val toolbar = activity.binding.mainInstantToolbar
        val strip = activity.binding.tabLayout
        repeat(10) { idleMainLooper() }
        assertEquals(activity.getString(R.string.bottom_bar_item_schedules), toolbar.title)
        assertEquals(listOf(ScheduleTab.Fav.title, R.string.schedules_tab_lines_title).map { activity.getString(it) },
            (0 until strip.tabCount).map { strip.getTabAt(it)!!.text.toString() })
        assertTrue(strip.isShown)
        strip.getTabAt(0)!!.view.performClick()
        assertEquals(0, schedules.pager.currentItem)
        strip.getTabAt(1)!!.view.performClick()
        val linesFragment = adapter.getFragment(1) as LinesFragment

        val list = linesFragment.requireView().findViewById<RecyclerView>(R.id.recycleViewLines)
        val rows = awaitValue { list.rowLines(linesFragment).takeIf { it.size == 3 } }
        assertEquals(listOf("A", "12", "T1"), rows.map { it.second.sname })
        // One under the other at a list's spacing: 8 dp at most between two rows.
        val spacing = rows.zipWithNext { (above, _), (below, _) -> below.top - above.bottom }
        assertTrue(spacing.toString(), spacing.all { it <= 8 * activity.resources.displayMetrics.density })
        // The scan button's icon against the bar around it, as the window draws them.
        val scan = awaitValue { toolbar.findViewById<View>(R.id.action_qr_code)?.takeIf { it.isShown } }
        assertTrue("The scan button does not stand out on the bar", standsOut(activity, scan))

        val (busRow, bus) = rows[1]
        busRow.performClick()
        val detail = awaitValue { (activity.navController.currentFragment as? LineDetailTabFragment)?.takeIf { it.isResumed } }
        for (tab in 0 until 3) {
            strip.getTabAt(tab)!!.view.performClick()
            repeat(10) { idleMainLooper() }
            assertEquals(tab, detail.pager.currentItem)
            assertEquals("North Hospital - University Campus", toolbar.title)
            assertTrue(strip.isShown)
        }
        // Written off the main thread; Room reads off it too.
        val recent = awaitValue { offMain { RecentItemsManager.getInstance(activity).getLines().map { it.id } }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(bus.id), recent)
    }

    private fun RecyclerView.rowLines(fragment: LinesFragment): List<Pair<View, Line>> =
        (0 until childCount).map { getChildAt(it) }.mapNotNull { row -> fragment.getLineFromAdapter(row)?.let { row to it } }

    private fun <T> offMain(read: () -> T): T {
        var value: Result<T>? = null
        kotlin.concurrent.thread { value = runCatching(read) }.join()
        return value!!.getOrThrow()
    }
}
