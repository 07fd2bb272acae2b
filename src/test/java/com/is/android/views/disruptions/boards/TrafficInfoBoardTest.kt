/*
 * Runs the whole app under Robolectric against a StandInServer that is started for each test and
 * pointed at the application context. It then checks bottom bar badges, board view models, drawn
 * views and the repository's seen-disruptions set as the app reacts. The first test is one ordered
 * story in which each step reads the state the previous one left. For example, the badge can only
 * go once the board has marked the favorite line's disruption seen, and the final seen set holds
 * what the detail steps added. Every wait goes through waitFor, which idles the main looper until
 * its condition holds or its deadline passes.
 */
package com.`is`.android.views.disruptions.boards

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.DisruptionDetailFragment
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import com.`is`.android.views.disruptions.LineDisruptionLayout
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesBusDisruptionAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesLinesFlowAdapterItem
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * In the started app: a favorite line's disruption puts a count on the traffic tab;
 * the traffic boards, under the section's title and tab strip, draw the server's current and
 * future disruptions, the favorite line first, and mark its disruption seen (the count goes); a
 * board row, or a notification's id, opens the disruption's detail, which is marked seen.
 */
@RunWith(RobolectricTestRunner::class)
class TrafficInfoBoardTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // Runs before each test body, so the activity that the test builds later is created after
        // the app has been pointed at this server.
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        // In the error-page test the server was already stopped inside the test body, so stop runs
        // a second time here.
        server.stop()
    }

    @Test
    fun badgeBoardsAndDetailFollowTheServerAndMarkSeen() {
        // Line 12 is a favorite on the device before the network is (a first launch); once
        // started, its current works disruption is counted on the tab.
        val favorites = get<FavoritesManagerImpl>() as FavoritesManager
        // The returned LiveData is given an empty observer that is never removed; the fixed ten
        // idles let the add settle before the activity exists.
        favorites.addFavoriteLine(FavoriteLineRequest<Line>().apply { id = "LINE:12"; data = line12() }).observeForever(Observer { })
        repeat(10) { idleMainLooper() }
        // Robolectric's setup() takes the activity through create, start and resume; the
        // controller is kept for the newIntent calls further down.
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.runUntilStarted(server))
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        waitFor("badge shown") { bottomBar.getBadge(R.id.navigation_disruptions)?.number == 1 }

        // The traffic tab's board.
        bottomBar.selectedItemId = R.id.navigation_disruptions
        // The safe cast and the isResumed check keep the wait looping while another fragment is
        // current or the tab is still starting.
        waitFor("traffic tab") { (activity.navController.currentFragment as? GeneralNetworkTrafficTabFragment)?.isResumed == true }
        val tab = activity.navController.currentFragment as GeneralNetworkTrafficTabFragment
        // waitForBoard only returns once both of the board's lists hold values, so the !! reads
        // just below find them set.
        val board = waitForBoard(tab, DisruptionsType.BOARD)
        val currents = board.viewModel.currentsList.value!!
        // The cast throws if anything other than the favorite line's item comes first, which fails
        // the test on a wrong order.
        val favorite = currents.first() as DisruptionsStatesFavLineDisruptionsAdapterItem
        assertEquals("LINE:12", favorite.line.id)
        assertEquals(listOf("DIS:12-works"), favorite.disruptions.map { it.id })
        // disruptionIds keeps only bus-disruption items, so the favorite's header item is skipped
        // and this checks that the works disruption also has its own entry.
        assertEquals(listOf("DIS:12-works"), currents.disruptionIds())
        assertEquals(listOf("DIS:T1-event"), board.viewModel.futuresList.value!!.disruptionIds())
        // The section keeps its title and tab strip over its pages; the board draws its rows.
        val toolbar = activity.binding.mainInstantToolbar
        val strip = activity.binding.tabLayout
        assertEquals(activity.getString(R.string.bottom_bar_item_info_traffic), toolbar.title)
        assertTrue(strip.isShown)
        // rows() counts the RecyclerView's attached child views, not adapter items, so this waits
        // for layout to catch up with the list.
        waitFor("board rows") { board.rows().size == currents.size }

        // The lines board, picked on the strip: every line by mode, the disrupted ones flagged, line 12 first.
        strip.getTabAt(1)!!.view.performClick()
        // The pager's current page confirms that the strip click switched to page 1.
        assertEquals(1, tab.pager.currentItem)
        // The board is found by its INTENT_TYPE argument, so the two boards are told apart by
        // their arguments, not their position in the fragment manager.
        val lines = waitForBoard(tab, DisruptionsType.BOARDS_LINES).viewModel.currentsList.value!!
        assertEquals("LINE:12", (lines.first() as DisruptionsStatesFavLineDisruptionsAdapterItem).line.id)
        val flows = lines.filterIsInstance<DisruptionsStatesLinesFlowAdapterItem>()
        // Only ids are compared, and as sets, so the order of the flows and a line repeated across
        // flows do not matter.
        assertEquals(setOf("LINE:A", "LINE:12", "LINE:T1"), flows.flatMap { it.lines }.map { it.id }.toSet())
        assertEquals(setOf("LINE:12"), flows.flatMap { it.disruptedLineIds }.toSet())

        // The board marked the favorite line's disruption seen: the count goes.
        waitFor("badge removed") { bottomBar.getBadge(R.id.navigation_disruptions) == null }
        assertTrue("DIS:12-works" in seenIds())
        assertEquals(activity.getString(R.string.bottom_bar_item_info_traffic), toolbar.title)
        assertTrue(strip.isShown)

        // The board's coming-up row opens its disruption.
        strip.getTabAt(0)!!.view.performClick()
        // R.id.future switches the same board to its coming-up rows; the wait then compares the
        // drawn rows with futuresList.
        board.requireView().findViewById<View>(R.id.future).performClick()
        waitFor("coming-up rows") { board.rows().size == board.viewModel.futuresList.value!!.size }
        // The first LineDisruptionLayout row is tapped, so rows of other view types are skipped.
        board.rows().first { it is LineDisruptionLayout }.performClick()
        // The toolbar title changing to the disruption's title is the sign that the detail opened.
        waitFor("detail from the board") { toolbar.title == "Tram T1: shortened service on event day" }
        // Kept so that the next wait can tell a newly opened detail apart from this one.
        val fromBoard = activity.navController.currentFragment

        // A notification opens a disruption by its id, from the server.
        controller.newIntent(Intent(activity, MainCalbeRio::class.java).putExtra("disruption_id", "DIS:T1-event"))
        // The wait needs a detail instance other than fromBoard whose hasToolbar() title is
        // non-empty, which is taken as loaded.
        waitFor("detail shown") {
            (activity.navController.currentFragment as? DisruptionDetailFragment)?.takeIf { it !== fromBoard }?.hasToolbar()?.title?.isNotEmpty() == true
        }
        val detail = activity.navController.currentFragment as DisruptionDetailFragment
        assertEquals("Tram T1: shortened service on event day", detail.hasToolbar().title)
        // Marking as seen can land after the detail is drawn, so it is waited for on its own.
        waitFor("detail seen") { "DIS:T1-event" in seenIds() }

        // An id the server does not know: nothing shown, nothing marked.
        controller.newIntent(Intent(activity, MainCalbeRio::class.java).putExtra("message_code", "DIS:unknown"))
        // The wait needs a new, resumed detail whose detailedLineDisruption holds any value; that
        // value is checked below.
        waitFor("unknown detail") {
            (activity.navController.currentFragment as? DisruptionDetailFragment)?.takeIf { it !== detail && it.isResumed }
                ?.viewModel?.detailedLineDisruption?.value != null
        }
        // The value exists but peekContent() is null: the unknown id produced an answer with no
        // disruption.
        assertNull((activity.navController.currentFragment as DisruptionDetailFragment).viewModel.detailedLineDisruption.value!!.peekContent())
        // Compared as a set: exactly the two known ids are seen, and the unknown one added
        // nothing.
        assertEquals(setOf("DIS:12-works", "DIS:T1-event"), seenIds().toSet())

        // Removes the favorite stored at the start, observed and idled the same way as the add.
        favorites.removeFavoriteLine("LINE", "LINE:12").observeForever(Observer { })
        repeat(5) { idleMainLooper() }
    }

    @Test
    fun errorPageShowsImageTextAndButtonOneBelowTheOtherAboveTheBar() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        // The server goes away: the board shows its no-connection page.
        server.stop()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_disruptions
        // Re-evaluated on each call; it gives null until the tab fragment is added and holds a
        // board with a view.
        fun board() = (activity.navController.currentFragment as? GeneralNetworkTrafficTabFragment)?.takeIf { it.isAdded }
            ?.childFragmentManager?.fragments?.filterIsInstance<DisruptionsBoardsFragment>()?.firstOrNull()?.view
        waitFor("error page") { board()?.findViewById<View>(R.id.refreshButton)?.isShown == true }
        // Extra idles after the page appears let layout finish before positions are read.
        repeat(10) { idleMainLooper() }
        val board = board()!!
        // Each of the three views is turned into its Rect in screen coordinates, in image, text,
        // button order.
        val (image, text, button) = listOf(R.id.errorImage, R.id.errorTextView, R.id.refreshButton).map { board.findViewById<View>(it).onScreen() }
        // The image must have height, and the three must stack top to bottom; touching edges pass
        // because of <=.
        assertTrue("$image $text $button", image.height() > 0 && image.bottom <= text.top && text.bottom <= button.top)
        // Only bars that are shown are kept; if neither is shown, all() on the empty list is true
        // and the check passes.
        val bar = listOf(R.id.bottom_navigation, R.id.primaryBottomBarButton).map { activity.findViewById<View>(it) }.filter { it.isShown }
        assertTrue("$button ${bar.map { it.onScreen() }}", bar.all { button.bottom <= it.onScreen().top })
    }

    /**
     * getLocationOnScreen fills the top-left x and y; for example, a 1080 by 200 view at (0, 1700)
     * gives Rect(0, 1700, 1080, 1900).
     */
    private fun View.onScreen(): Rect = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    private fun line12() = Line().apply {
        id = "LINE:12"; sname = "12"; lname = "North Hospital - University Campus"; mode = "BUS"
        setColor("1F77B4"); setTextcolor("FFFFFF"); operatorid = "RTM"
    }

    /**
     * Items of other types, such as the favorite line's header item, are dropped before the ids
     * are taken.
     */
    private fun List<DisruptionsStatesAdapterInterface>.disruptionIds() =
        filterIsInstance<DisruptionsStatesBusDisruptionAdapterItem>().map { it.disruption.id }

    /**
     * Holds the last match found; it is reassigned on every pass of the wait.
     */
    private fun waitForBoard(tab: GeneralNetworkTrafficTabFragment, type: DisruptionsType): DisruptionsBoardsFragment {
        var board: DisruptionsBoardsFragment? = null
        waitFor("board $type") {
            board = tab.childFragmentManager.fragments.filterIsInstance<DisruptionsBoardsFragment>()
                .firstOrNull { it.arguments?.getString(DisruptionsBoardsFragment.INTENT_TYPE) == type.toString() }
            // A board only counts once both of its lists have values, not as soon as the fragment
            // exists.
            board?.viewModel?.currentsList?.value != null && board?.viewModel?.futuresList?.value != null
        }
        // Cannot be null here, since the wait only returns once the condition above saw a board.
        return board!!
    }

    private fun DisruptionsBoardsFragment.rows(): List<View> =
        requireView().findViewById<RecyclerView>(R.id.recyclerView).children.toList()

    /**
     * runBlocking waits for the first Data response of a fresh Store request, skipping loading
     * responses, so requireData is reached only on data.
     */
    private fun seenIds(): List<String> = runBlocking {
        get<DisruptionRepository>().getSeenDisruptions().stream(StoreRequest.fresh(Unit))
            .first { it is StoreResponse.Data }.requireData()
    }

    private fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        // The deadline uses nanoTime, so 20 seconds becomes 20_000_000_000 ns.
        val end = System.nanoTime() + seconds * 1_000_000_000
        // The condition is tested before any idling, so one that already holds returns at once.
        while (!condition()) {
            // Fails the test with the waited-for name once the deadline has passed and the
            // condition still does not hold.
            assertTrue("Timed out: $what", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
