package com.`is`.android.views

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.settings.journey.JourneySettingsFragment
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.junit.After
import org.junit.Assert.assertEquals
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
 * J60, J61: the started app opens the screen an app link, a notification intent or a launcher
 * shortcut asks for.
 */
@RunWith(RobolectricTestRunner::class)
class MainEntryIntentsTest : KoinComponent {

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
    fun linksAndNotificationIntentsOpenTheirScreens() {
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        fun open(intent: Intent): Fragment {
            controller.newIntent(intent)
            repeat(10) { idleMainLooper() }
            return activity.navController.currentFragment!!
        }
        val link = "${activity.getString(R.string.deep_link_scheme)}://${activity.getString(R.string.deep_link_host)}"

        val reset = open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/resetpassword?email=ann%40example.org&token=T0K")))
        assertEquals("ResetPasswordFragment", reset.javaClass.simpleName)
        assertEquals("ann@example.org", reset.requireArguments().getString("PASSWORD_REQUEST_EMAIL"))
        assertEquals("T0K", reset.requireArguments().getString("PASSWORD_REQUEST_TOKEN"))

        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/journeysettings"))) is JourneySettingsFragment)

        // Another app's link leaves the screen as it is.
        val before = activity.navController.currentFragment
        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/journeysettings"))) === before)

        // A stop's extra opens that stop's departures, whatever stop was opened before (bus 12 at
        // North Hospital); a stop the server does not know says so.
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS"; schedulesearchmode = Line.SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS }
        NextDeparturesNavigationHelper.launchFragment(activity, bus12, StopPoint().apply {
            id = "SA:hospital:LINE:12:O"; name = "North Hospital"; stopArea = StopArea().apply { id = "SA:hospital"; name = "North Hospital" }
        }, "OUTWARD")
        repeat(10) { idleMainLooper() }
        fun openStop(id: String, name: String): NextDeparturesFragment {
            open(Intent().putExtra("intent_key_sa_id", id).putExtra("intent_key_sa_name", name).putExtra("intent_key_sa_lat", 45.765).putExtra("intent_key_sa_lon", 4.84))
            repeat(40) { idleMainLooper() }
            return activity.navController.currentFragment as NextDeparturesFragment
        }
        val museum = openStop("SA:museum", "Museum of Arts")
        assertEquals("Museum of Arts", activity.supportActionBar?.title)
        val rows = museum.requireView().findViewById<RecyclerView>(R.id.resultsList)
        val destinations = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.destinationText)?.text?.toString() }
        // Metro A towards Central Station, not bus 12 towards University Campus.
        assertTrue(destinations.toString(), "Central Station" in destinations && "University Campus" !in destinations)
        val unknown = openStop("SA:nowhere", "Nowhere")
        assertEquals("Nowhere", activity.supportActionBar?.title)
        assertTrue(unknown.requireView().findViewById<TextView>(R.id.placeholderErrorText).isShown)
        assertEquals(0, unknown.requireView().findViewById<RecyclerView>(R.id.resultsList).adapter?.itemCount ?: 0)

        // A disruption notification opens its detail, without the navigation.
        val disruption = open(Intent().putExtra("disruption_id", "DIS:12-works"))
        assertEquals("DisruptionDetailFragment", disruption.javaClass.simpleName)
        assertEquals("DIS:12-works", disruption.requireArguments().getString("disruption_id"))
        assertTrue(disruption.requireArguments().getBoolean("disable_navigation"))
    }

    @Test
    fun schedulesShortcutOpensTheSchedules() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainCalbeRio::class.java).setAction(MainCalbeRio.ACTION_SHORTCUT_SCHEDULES)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (runCatching { activity.navController.currentFragment }.getOrNull() !is SchedulesTabFragment && System.currentTimeMillis() < end) {
            idleMainLooper()
        }
        assertTrue(activity.startState(server), activity.navController.currentFragment is SchedulesTabFragment)
    }
}
