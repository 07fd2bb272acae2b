/*
 * Drives the started app under Robolectric against a local server to check a signed-out user's
 * favorite schedules and favorite lines. Before each test, two cached singletons are cleared by
 * reflection, the server is started, the app is pointed at it, and the network is loaded fresh,
 * all before any activity is built. The main test follows one path: it opens next departures from
 * the Lines tab and toggles the star, reading stored schedules back through FavoritesManager. It
 * then follows traffic from the toolbar menu and counts subscriptions in the server's state, and
 * finally checks and removes a row in the favorite lines page. The helpers wait with awaitValue
 * and find views by walking the decor view tree.
 */
package com.`is`.android.domain.favorites

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.data.commons.Resource
import com.dropbox.android.external.store4.fresh
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.favorites.domain.ISMode
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.favorites.FavoriteTabFragment
import com.`is`.android.views.schedules.ModePagerAdapter
import com.`is`.android.views.schedules.ScheduleTab
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.favoritesv2.FavoriteNextDeparturesLayout
import com.`is`.android.views.schedules.lines.v2.LinesFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer
import standins.startState

/**
 * Favorite schedules and favorite lines of a user who is not signed in, from the started app:
 * next departures' star adds the stop's schedule and a second tap removes it, and home's card
 * lists an added one; its traffic menu entry follows a line (favorite and alert); Menu >
 * Favorites > Lines draws the lines with their number and colour, and removing one there also
 * ends its alert on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FavoriteLinesAndSchedulesTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // Sets the static instance field of both classes to null, so a singleton built in an
        // earlier test in the same JVM is not reused against this test's server.
        listOf(FavoritesManager::class.java, FavoriteRepository::class.java).forEach { type ->
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The server must be running before pointAppAt, which points the app's application context
        // at it.
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        // fresh reloads the network from the server, bypassing any stored copy, so later screens
        // see this server's lines.
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun starAddsAndRemovesTheScheduleAndTheLinesTabEndsAlerts() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The first argument is only the failure message; the check itself is whether
        // runUntilStarted succeeds.
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        // Schedules > Lines > bus 12 > Central Station in its stop list, towards University Campus:
        // the star adds it under that direction's name, a second tap removes it, a third adds it again.
        selectSection(activity) { it is SchedulesTabFragment }
        openFromStopList(activity, "12", "Central Station")
        // Waits for the next departures header to show the direction, which confirms the outward
        // direction was opened.
        awaitValue { activity.navController.currentFragment?.view?.findViewById<TextView>(R.id.text_destination_stop)?.takeIf { it.isShown && it.text == "University Campus" } }
        // The star is tapped once that direction's departures are on screen, as a user reads them first.
        awaitValue { activity.navController.currentFragment?.view?.findViewById<RecyclerView>(R.id.resultsList)?.takeIf { it.isShown && it.childCount > 0 } }
        // Lets posted main-thread work run out before the star is looked up.
        repeat(10) { idleMainLooper() }
        // This is a lambda, not a value, so each call searches the view tree again; the star can
        // be a new view after the menu is rebuilt.
        val star = { awaitValue { activity.window.decorView.all().filterIsInstance<FavoriteNextDeparturesLayout>().firstOrNull { it.isShown && it.isEnabled } } }
        star().performClick()
        awaitToast("Added to favorites")
        // The stop point id follows the pattern stop area, line, then "O", which is the same
        // pattern openNextDepartures builds.
        assertEquals(listOf("SA:central:LINE:12:O" to "University Campus"), storedSchedules().map { it.stopPoint.id to it.label })
        // The star stays filled in the toolbar's menu built again, as when the departures come in.
        activity.invalidateOptionsMenu()
        repeat(5) { idleMainLooper() }
        // The test reads full alpha on the star's first child as the starred state and anything
        // lower as unstarred.
        awaitValue { star().getChildAt(0).alpha.takeIf { it == 1f } }
        star().performClick()
        awaitToast("Removed from favorites")
        assertEquals(emptyList<Any>(), storedSchedules())
        awaitValue { star().getChildAt(0).alpha.takeIf { it < 1f } }
        // The third tap leaves the schedule stored, so the home card below has something to list.
        star().performClick()
        awaitToast("Added to favorites")

        // Bus 12 followed from the toolbar's overflow menu; home's "My schedules" card lists the stop.
        followTraffic(activity)
        // Selects the first root fragment, which the card checks below treat as home.
        selectSection(activity) { it === activity.rootFragments.first().second }
        // The card row is found by its subtitle; its title in the same parent should be the
        // direction name.
        val card = awaitValue { activity.window.decorView.all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.id == R.id.subtitle && it.text.startsWith("Central Station") } }
        assertTrue("My schedules" in shownTexts(activity))
        assertEquals("University Campus", (card.parent as View).findViewById<TextView>(R.id.title).text.toString())

        // Metro A followed too.
        openNextDepartures(activity, line("LINE:A", "A", "METRO", "E2001A"), "SA:museum", "Museum of Arts")
        followTraffic(activity)
        // The server now holds two subscriptions: bus 12 and metro A.
        awaitValue { subscribedLines().takeIf { it.size == 2 } }

        activity.navController.navigate(FavoriteTabFragment::class)
        val tab = awaitValue { (activity.navController.currentFragment as? FavoriteTabFragment)?.takeIf { it.isResumed } }
        // Page index 1 is the page whose list the test reads as the favorite lines.
        tab.pager.currentItem = 1
        val list = awaitValue {
            activity.window.decorView.all().filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.results_list && it.isShown && it.childCount == 2 }
        }
        val codes = list.rows().map { it.findViewById<TextView>(R.id.line_code) }
        // A comes before 12, the reverse of the order they were followed in.
        assertEquals(listOf("A", "12"), codes.map { it.text.toString() })
        // A's colour is the "E2001A" passed to line(), with 0xFF alpha in front; 12's colour comes
        // from the server's data.
        assertEquals(listOf(0xFFE2001A.toInt(), 0xFF1F77B4.toInt()), codes.map { (it.background as android.graphics.drawable.ColorDrawable).color })

        list.rows()[1].findViewById<View>(R.id.line_remove).performClick()
        awaitValue { list.rows().takeIf { it.size == 1 } }
        assertEquals(listOf("LINE:A"), subscribedLines())
    }

    @Test
    fun aLineOfAModeTheAppDoesNotKnowIsStoredAsUnknown() {
        // A mode string the app has no value for, such as "CABLECAR", maps to ISMode.UNKNOWN.
        assertEquals(ISMode.UNKNOWN, FavoritesFactory.getISLine(line("LINE:Z", "Z", "CABLECAR", "000000")).mode)
    }

    /**
     * rootFragments pairs each bottom navigation item with its root fragment; the helper selects
     * the item, then waits until that fragment is current and resumed.
     */
    private fun selectSection(activity: MainCalbeRio, root: (Fragment) -> Boolean) {
        val item = activity.rootFragments.first { root(it.second) }.first
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item.itemId
        awaitValue { activity.navController.currentFragment?.takeIf { root(it) && it.isResumed } }
    }

    private fun shownTexts(activity: MainCalbeRio) =
        activity.window.decorView.all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun line(id: String, sname: String, mode: String, color: String) =
        Line().apply { this.id = id; this.sname = sname; this.mode = mode; setColor(color) }

    /** The Lines tab's row of the line, then the stop's row in the line's stop list. */
    private fun openFromStopList(activity: MainCalbeRio, lineCode: String, stop: String) {
        // This cast only holds if the Schedules section was selected first.
        val schedules = activity.navController.currentFragment as SchedulesTabFragment
        // The adapter may not be set yet, so the helper waits for it.
        val tabs = awaitValue { schedules.pager.adapter as? ModePagerAdapter }
        schedules.pager.currentItem = tabs.tabs.indexOfFirst { it is ScheduleTab.Lines }
        // The pager creates the page lazily, so getFragment can return something else until it
        // does.
        val lines = awaitValue { tabs.getFragment(schedules.pager.currentItem) as? LinesFragment }
        val lineList = lines.requireView().findViewById<RecyclerView>(R.id.recycleViewLines)
        // Rows are matched by the sname that the fragment's adapter gives for each row.
        awaitValue { lineList.rows().firstOrNull { lines.getLineFromAdapter(it)?.sname == lineCode } }.performClick()
        awaitValue {
            activity.window.decorView.all().filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.stoplist && it.isShown }
                ?.rows()?.firstOrNull { it.findViewById<TextView>(R.id.line_stop_point_name).text == stop }
        }.performClick()
        awaitValue { (activity.navController.currentFragment as? NextDeparturesFragment)?.takeIf { it.isResumed } }
    }

    /** As a stop's row on the line's stops list opens it: the line at that stop, outward. */
    private fun openNextDepartures(activity: MainCalbeRio, line: Line, stopAreaId: String, name: String) {
        // For example, "SA:museum" and "LINE:A" give the id "SA:museum:LINE:A:O".
        val stopPoint = StopPoint().apply {
            id = "$stopAreaId:${line.id}:O"
            this.name = name
            stopArea = StopArea().apply { id = stopAreaId; this.name = name }
        }
        NextDeparturesNavigationHelper.launchFragment(activity, line, stopPoint, "OUTWARD")
        awaitValue { (activity.navController.currentFragment as? NextDeparturesFragment)?.takeIf { it.isResumed } }
    }

    private fun followTraffic(activity: MainCalbeRio) {
        // Waits for a shown toolbar whose disruption menu item is visible, which happens only on a
        // screen that offers to follow the line.
        val toolbar = awaitValue { activity.window.decorView.all().filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(R.id.favorite_line_disruption)?.isVisible == true } }
        // Comparing with the earlier count lets the wait succeed on any new subscription, even
        // when others already exist.
        val before = subscribedLines().size
        toolbar.menu.performIdentifierAction(R.id.favorite_line_disruption, 0)
        awaitValue { subscribedLines().takeIf { it.size > before } }
    }

    /**
     * Only the latest toast is read, so a toast replaced before the check is missed.
     */
    private fun awaitToast(text: String) = awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    /**
     * Flattens the line ids of every subscriber on the server and keeps any duplicates.
     */
    private fun subscribedLines() = server.state.subscribers.values.flatMap { it.lineIds }

    /**
     * A null data value is read as an empty list.
     */
    private fun storedSchedules() = get<FavoritesManager>().favoriteSchedules.await().orEmpty()

    /**
     * Covers only the rows currently attached to the RecyclerView.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * Depth-first walk of the tree, with each parent listed before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /** The resource's data once it has left LOADING. */
    private fun <T> LiveData<Resource<T>>.await(): T? {
        // Holds the latest emission, which the wait below reads until its status is no longer
        // LOADING.
        var last: Resource<T>? = null
        val observer = androidx.lifecycle.Observer<Resource<T>> { last = it }
        observeForever(observer)
        try {
            return awaitValue { last?.takeIf { it.status != com.calberio.sdk.data.commons.Status.LOADING } }.data
        } finally {
            // The observer is removed even when the wait fails, so it does not keep receiving
            // values afterwards.
            removeObserver(observer)
        }
    }
}
