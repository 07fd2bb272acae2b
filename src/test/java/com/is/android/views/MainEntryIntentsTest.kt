package com.`is`.android.views

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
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

/**
 * J60, J61: the app opens the screen an app link, a notification intent or a launcher shortcut
 * asks for, from a first launch too, with no network on the device yet.
 */
@RunWith(RobolectricTestRunner::class)
class MainEntryIntentsTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun linksAndNotificationIntentsOpenTheirScreens() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val link = "${context.getString(R.string.deep_link_scheme)}://${context.getString(R.string.deep_link_host)}"
        // A first launch from a trip link: the trip search, for the link's date.
        val eight = ZonedDateTime.now(ZoneId.of("Europe/Paris")).plusDays(1).with(LocalTime.of(8, 0))
        val departure = Uri.encode(eight.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")))
        val trip = "$link/trip?from_lat=45.765&from_lon=4.84&from_name=Museum&to_lat=45.74&to_lon=4.87&to_name=Campus&departure=$departure"
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(trip))).setup()
        val activity = controller.get()
        val searched = waitFor { get<JourneyRepository>().getLastRequest()?.dateTime as? JourneyRequest.RouteDateType.DepartureAt }
        assertEquals(eight.toInstant(), searched.date.toInstant())
        assertEquals("RouteFragment", activity.navController.currentFragment?.javaClass?.simpleName)
        fun open(intent: Intent): Fragment {
            controller.newIntent(intent)
            repeat(10) { idleMainLooper() }
            return activity.navController.currentFragment!!
        }

        val reset = open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/resetpassword?email=ann%40example.org&token=T0K")))
        assertEquals("ResetPasswordFragment", reset.javaClass.simpleName)
        assertEquals("ann@example.org", reset.requireArguments().getString("PASSWORD_REQUEST_EMAIL"))
        assertEquals("T0K", reset.requireArguments().getString("PASSWORD_REQUEST_TOKEN"))

        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("$link/journeysettings"))) is JourneySettingsFragment)

        // Another app's link leaves the screen as it is.
        val before = activity.navController.currentFragment
        assertTrue(open(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/journeysettings"))) === before)

        val departures = open(
            Intent().putExtra("intent_key_sa_id", "SA:central").putExtra("intent_key_sa_name", "Central Station")
                .putExtra("intent_key_sa_lat", 45.76).putExtra("intent_key_sa_lon", 4.86),
        )
        assertTrue(departures is NextDeparturesFragment)
        val args = departures.requireArguments()
        assertTrue(args.keySet().any { args.get(it) == "SA:central" })

        // A disruption notification opens its detail, without the navigation.
        val disruption = open(Intent().putExtra("disruption_id", "DIS:12-works"))
        assertEquals("DisruptionDetailFragment", disruption.javaClass.simpleName)
        assertEquals("DIS:12-works", disruption.requireArguments().getString("disruption_id"))
        assertTrue(disruption.requireArguments().getBoolean("disable_navigation"))
    }

    @Test
    fun shortcutsOpenTheirScreensFromAFirstLaunch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        fun launch(action: String) =
            Robolectric.buildActivity(MainCalbeRio::class.java, Intent(context, MainCalbeRio::class.java).setAction(action)).setup()

        // The first launch, no network on the device yet.
        launch(MainCalbeRio.ACTION_SHORTCUT_AROUNDME).also { controller ->
            val home = controller.get().rootFragments.first().second
            waitFor<HomeViewModel.HomeMode> {
                HomeViewModel.HomeMode.AROUND_ME.takeIf { home.isResumed && ViewModelProvider(home).get(HomeViewModel::class.java).currentMode == it }
            }
        }.pause().stop().destroy()
        launch(MainCalbeRio.ACTION_SHORTCUT_SCHEDULES).also { controller ->
            waitFor<Fragment> { controller.get().navController.currentFragment as? SchedulesTabFragment }
        }.pause().stop().destroy()
        launch(MainCalbeRio.ACTION_SHORTCUT_INFO_TRAFFIC).also { controller ->
            waitFor<Fragment> { controller.get().navController.currentFragment as? GeneralNetworkTrafficTabFragment }
        }.pause().stop().destroy()
        launch(MainCalbeRio.ACTION_SHORTCUT_SEARCH).also { controller ->
            val search = waitFor { shadowOf(controller.get()).nextStartedActivity }
            assertEquals(SearchActivity::class.java.name, search.component?.className)
        }
    }

    private fun <T : Any> waitFor(seconds: Long = 30, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (true) {
            value()?.let { return it }
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
