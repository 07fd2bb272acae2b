package com.`is`.android

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.idleMainLooper
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.startState
import standins.windowTop
import standins.server.StandInServer

/**
 * The launcher activity in the manifest's Application, against the stand-in back end: the start
 * flow reaches the home screen, and each bottom bar section opens its root fragment; Home shown
 * again keeps its locate-me button above the home card (drawn as on a device, on a phone's screen);
 * the home card dragged down comes back to its peek, hidden only while around me is shown, also
 * when Home comes back from another section.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun launchReachesHomeAndBottomBarOpensEachSection() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val (homeItem, home) = activity.rootFragments.first()
        assertTrue(home is HomeFragment)
        assertSame(home, activity.navController.currentFragment)
        assertEquals(homeItem.itemId, bottomBar.selectedItemId)

        // Home last, to come back to it.
        (activity.rootFragments.drop(1) + activity.rootFragments.first()).forEach { (item, root) ->
            bottomBar.selectedItemId = item.itemId
            repeat(5) { idleMainLooper() }
            assertSame(item.title.toString(), root, activity.navController.currentFragment)
            assertTrue(item.title.toString(), root.isResumed && root.view != null)
            assertEquals(item.itemId, bottomBar.selectedItemId)
        }
        // Home shown again: its locate-me button stands whole just above the home card, above the bottom bar.
        bottomBar.selectedItemId = activity.rootFragments[1].first.itemId
        repeat(10) { idleMainLooper() }
        bottomBar.selectedItemId = homeItem.itemId
        repeat(20) { idleMainLooper() }
        val fab = home.requireView().findViewById<View>(R.id.floating_action_button)
        val fabBottom = fab.windowTop() + fab.height
        assertTrue("$fabBottom", fabBottom <= home.requireView().findViewById<View>(R.id.home_bottom_sheet).windowTop())
        assertTrue("$fabBottom", fabBottom <= bottomBar.windowTop())
    }

    @Test
    fun homeCardDraggedDownRestsAtItsPeek() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        val home = activity.rootFragments.first().second as HomeFragment
        val card = home.requireView().findViewById<View>(R.id.home_bottom_sheet)
        val peekTop = card.windowTop()

        // A finger drags the card by its top edge 400 px down, quickly, and lets go.
        val window = activity.window.decorView
        val (x, time) = card.width / 2f to SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, peekTop + 10f, 0))
        (1..10).forEach { window.dispatchTouchEvent(MotionEvent.obtain(time, time + 10L * it, MotionEvent.ACTION_MOVE, x, peekTop + 10f + 40 * it, 0)) }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, peekTop + 410f, 0))
        repeat(20) { idleMainLooper() }
        assertEquals(peekTop, card.windowTop())

        // The map tapped (around me) hides it, also when Home comes back from another section; back on Home it is at its peek again.
        (home.childFragmentManager.findFragmentById(R.id.map_container) as PlainMapFragment).mapKit.mapClickListener!!.onMapClick(LatLng(45.76, 4.85))
        repeat(20) { idleMainLooper() }
        assertEquals(window.height, card.windowTop())
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomBar.selectedItemId = activity.rootFragments[1].first.itemId
        repeat(10) { idleMainLooper() }
        bottomBar.selectedItemId = activity.rootFragments.first().first.itemId
        repeat(20) { idleMainLooper() }
        val shownCard = home.requireView().findViewById<View>(R.id.home_bottom_sheet)
        assertEquals(window.height, shownCard.windowTop())
        activity.onBackPressed()
        repeat(20) { idleMainLooper() }
        assertEquals(peekTop, shownCard.windowTop())
    }
}
