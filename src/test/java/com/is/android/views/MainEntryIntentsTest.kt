/*
 * Drives the launcher activity MainCalbeRio under Robolectric with the intents it can be started
 * or re-entered with, then checks which fragment its navController shows and what arguments that
 * fragment received. The first test builds the activity once from a trip link and sends every
 * later intent through the same controller's newIntent, so each step starts from the screen the
 * step before left; its checks must stay in this order. The second test builds a new activity for
 * each shortcut action and tears it down before the next launch. A StandInServer is started before
 * each test and stopped after it, and waitFor polls a value while idling the main looper.
 */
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
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.settings.journey.JourneySettingsFragment
import androidx.lifecycle.ViewModelProvider
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.search.ui.SearchActivity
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
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.server.StandInServer
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The app opens the screen an app link, a notification intent or a launcher shortcut
 * asks for, from a first launch too, with no network on the device yet.
 */
@RunWith(RobolectricTestRunner::class)
class MainEntryIntentsTest : KoinComponent {

    /**
     * Set in startServer and stopped in stopServer; no test reads it directly.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // Started before any activity is built, so every launch in the test finds the server
        // already given the application context.
        server = StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        // JUnit runs this after each test, whether the test failed or not.
        server.stop()
    }

    @Test
    fun linksAndNotificationIntentsOpenTheirScreens() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Base of every app link below: the scheme and host come from the app's own string
        // resources, so the links follow whatever those resources hold.
        val link = "${context.getString(R.string.deep_link_scheme)}://${context.getString(R.string.deep_link_host)}"
        // A first launch from a trip link: the trip search, for the link's date.
        val eight = ZonedDateTime.now(ZoneId.of("Europe/Paris")).plusDays(1).with(LocalTime.of(8, 0))
        // Tomorrow at 08:00 in the Europe/Paris zone, formatted as an ISO date-time with a colon
        // offset such as +01:00, then URL-encoded so the '+' and ':' survive in the query string
        // ('+' would otherwise read as a space).
        val departure = Uri.encode(eight.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")))
        // Origin and destination each come as separate lat, lon and name query parameters.
        val trip = "$link/trip?from_lat=45.765&from_lon=4.84&from_name=Museum&to_lat=45.74&to_lon=4.87&to_name=Campus&departure=$departure"
        // setup() takes the activity through create, start, resume and visible, so the trip link
        // is handled as a first launch with no earlier state.
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(trip))).setup()
        val activity = controller.get()
        // Polls until the journey repository holds a last request whose dateTime is a DepartureAt;
        // no request, or a request of another date type, keeps it waiting until the 30 s timeout.
        val searched = waitFor { get<JourneyRepository>().getLastRequest()?.dateTime as? JourneyRequest.RouteDateType.DepartureAt }
        // Compared as instants, so only the moment has to match, not the zone the app parsed the
        // date into.
        assertEquals(eight.toInstant(), searched.date.toInstant())
        assertEquals("RouteFragment", activity.navController.currentFragment?.javaClass?.simpleName)
        // The route form shows the link's date.
        assertEquals("Leave at   ${eight.format(DateTimeFormatter.ofPattern("E d MMM HH'h'mm", Locale.ENGLISH))}",
            activity.findViewById<TextView>(com.calberio.route.R.id.date).text.toString())
        // Delivers the intent to the running activity as a new intent, idles the main looper ten
        // times so navigation can settle, and returns the fragment on screen; the !! throws if no
        // fragment is current.
        fun open(intent: Intent): Fragment {
            controller.newIntent(intent)
            repeat(10) { idleMainLooper() }
            return activity.navController.currentFragment!!
        }

        // The email's '@' arrives encoded as %40 and must come out decoded in the fragment's
        // arguments.
        val reset = open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/resetpassword?email=ann%40example.org&token=T0K")))
        assertEquals("ResetPasswordFragment", reset.javaClass.simpleName)
        assertEquals("ann@example.org", reset.requireArguments().getString("PASSWORD_REQUEST_EMAIL"))
        assertEquals("T0K", reset.requireArguments().getString("PASSWORD_REQUEST_TOKEN"))

        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/journeysettings"))) is JourneySettingsFragment)

        // Another app's link leaves the screen as it is.
        val before = activity.navController.currentFragment
        // Same path as the journey settings link but with another scheme and host; === demands the
        // very same fragment instance, not merely one of the same type.
        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/journeysettings"))) === before)

        // A stop's extra opens that stop's departures, whatever stop was opened before (bus 12 at
        // North Hospital); a stop the server does not know says so.
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS"; schedulesearchmode = Line.SCHEDULE_SEARCH_MODE_DIRECTIONS_STOPPOINTS }
        // Opens bus 12's departures first, so the stop extras below must replace a screen that
        // already shows a stop.
        NextDeparturesNavigationHelper.launchFragment(activity, bus12, StopPoint().apply {
            id = "SA:hospital:LINE:12:O"; name = "North Hospital"; stopArea = StopArea().apply { id = "SA:hospital"; name = "North Hospital" }
        }, "OUTWARD")
        repeat(10) { idleMainLooper() }
        fun openStop(id: String, name: String): NextDeparturesFragment {
            // A bare intent carrying only the stop's id, name and coordinates as extras, with no
            // action or data. The 40 looper idles, more than open's ten, give the departures time
            // to load.
            open(Intent().putExtra("intent_key_sa_id", id).putExtra("intent_key_sa_name", name).putExtra("intent_key_sa_lat", 45.765).putExtra("intent_key_sa_lon", 4.84))
            repeat(40) { idleMainLooper() }
            // The cast throws if the stop intent led to any other screen.
            return activity.navController.currentFragment as NextDeparturesFragment
        }
        val museum = openStop("SA:museum", "Museum of Arts")
        assertEquals("Museum of Arts", activity.supportActionBar?.title)
        val rows = museum.requireView().findViewById<RecyclerView>(R.id.resultsList)
        // Reads only the rows the RecyclerView has laid out as children, not every adapter item; a
        // row with no destinationText view is skipped.
        val destinations = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.destinationText)?.text?.toString() }
        // Metro A towards Central Station, not bus 12 towards University Campus.
        assertTrue(destinations.toString(), "Central Station" in destinations && "University Campus" !in destinations)
        val unknown = openStop("SA:nowhere", "Nowhere")
        assertEquals("Nowhere", activity.supportActionBar?.title)
        assertTrue(unknown.requireView().findViewById<TextView>(R.id.placeholderErrorText).isShown)
        // A list whose adapter has not been set counts as zero items.
        assertEquals(0, unknown.requireView().findViewById<RecyclerView>(R.id.resultsList).adapter?.itemCount ?: 0)

        // A disruption notification opens its detail, without the navigation.
        val disruption = open(Intent().putExtra("disruption_id", "DIS:12-works"))
        assertEquals("DisruptionDetailFragment", disruption.javaClass.simpleName)
        assertEquals("DIS:12-works", disruption.requireArguments().getString("disruption_id"))
        // The detail must arrive with navigation disabled, set as a boolean argument.
        assertTrue(disruption.requireArguments().getBoolean("disable_navigation"))
    }

    @Test
    fun shortcutsOpenTheirScreensFromAFirstLaunch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Each launch builds a new activity from an explicit intent carrying the shortcut action,
        // so every case is a first launch rather than a new intent to a running activity.
        fun launch(action: String) =
            Robolectric.buildActivity(MainCalbeRio::class.java, Intent(context, MainCalbeRio::class.java).setAction(action)).setup()

        // The first launch, no network on the device yet.
        launch(MainCalbeRio.ACTION_SHORTCUT_AROUNDME).also { controller ->
            val home = controller.get().rootFragments.first().second
            waitFor<HomeViewModel.HomeMode> {
                // Waits until the first root fragment is resumed and its HomeViewModel reports
                // AROUND_ME; ViewModelProvider(home) returns the view model scoped to that
                // fragment.
                HomeViewModel.HomeMode.AROUND_ME.takeIf { home.isResumed && ViewModelProvider(home).get(HomeViewModel::class.java).currentMode == it }
            }
        }.pause().stop().destroy()
        // The previous activity was paused, stopped and destroyed before this launch, so only one
        // activity runs at a time.
        launch(MainCalbeRio.ACTION_SHORTCUT_SCHEDULES).also { controller ->
            waitFor<Fragment> { controller.get().navController.currentFragment as? SchedulesTabFragment }
        }.pause().stop().destroy()
        launch(MainCalbeRio.ACTION_SHORTCUT_INFO_TRAFFIC).also { controller ->
            waitFor<Fragment> { controller.get().navController.currentFragment as? GeneralNetworkTrafficTabFragment }
        }.pause().stop().destroy()
        // Search is a separate activity, so the check reads the intent the shadow recorded as
        // started, not a fragment.
        launch(MainCalbeRio.ACTION_SHORTCUT_SEARCH).also { controller ->
            val search = waitFor { shadowOf(controller.get()).nextStartedActivity }
            assertEquals(SearchActivity::class.java.name, search.component?.className)
        }
    }

    /**
     * Calls value until it returns non-null and returns that result, idling the main looper
     * between tries. After seconds (30 by default, which is 30_000_000_000 ns held as a Long) the
     * assertion fails with "Timed out". System.nanoTime does not jump with wall-clock changes.
     */
    private fun <T : Any> waitFor(seconds: Long = 30, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            // Checked only after a null result, so value is always tried once more before the
            // deadline can fail the test.
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
