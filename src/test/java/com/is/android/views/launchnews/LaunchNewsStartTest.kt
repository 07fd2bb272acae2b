package com.`is`.android.views.launchnews

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standins.server.StandInServer

/**
 * Once the network is loaded, the launch news the server publishes with an image is shown
 * full screen, once.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchNewsStartTest : KoinComponent {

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
    fun launchNewsWithImageIsShownOnceAfterStart() {
        server.state.launchNewsImages["BAN:app"] = server.url + "files/news.png"
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Polls for up to 600 main-looper idles; if the news never becomes current, the loop just
        // ends and the cast below fails.
        repeat(600) {
            val current = activity.navController.currentFragment
            if (current is LaunchNewsFragment) return@repeat
            // The log-in offered at start is skipped, as a user who skips it does.
            current?.view?.findViewById<View>(R.id.btn_skip)?.takeIf { it.isShown }?.performClick()
            idleMainLooper()
        }
        val news = activity.navController.currentFragment as LaunchNewsFragment
        // Further idles let the news view lay out before its title and position are read.
        repeat(10) { idleMainLooper() }
        val title = news.requireView().findViewById<TextView>(R.id.launch_news_title)
        assertEquals("New timetables", title.text.toString())
        // Full screen: the bottom bar leaves the title uncovered.
        val titleBottom = IntArray(2).also { title.getLocationInWindow(it) }[1] + title.height
        val bar = activity.findViewById<View>(R.id.bottom_navigation)
        // A bar with zero height covers nothing, so it also passes.
        assertTrue(titleBottom <= IntArray(2).also { bar.getLocationInWindow(it) }[1] || bar.height == 0)
        assertEquals(
            setOf("BAN:app"),
            PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_shown_launch_news", null),
        )

        news.requireView().findViewById<View>(R.id.launch_news_close).performClick()
        repeat(5) { idleMainLooper() }
        assertFalse(activity.navController.currentFragment is LaunchNewsFragment)
        // Shown once: the next start finds nothing new to show.
        assertNull(runBlocking { get<LaunchNewsRepository>().hasNewsImage() })
    }
}
