package com.`is`.android

import androidx.test.core.app.ApplicationProvider
import com.calberio.homearoundme.ui.home.HomeFragment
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
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer

/**
 * The launcher activity in the manifest's Application, against the stand-in back end: the start
 * flow reaches the home screen, and each bottom bar section opens its root fragment.
 */
@RunWith(RobolectricTestRunner::class)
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
    }
}
