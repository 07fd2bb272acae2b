/*
 * Exercises AdViewModel's callback-style calls against the local server, then the trips list and
 * waiting room screens. The test registers a driver and seeds two ads straight into the server's
 * state, one owned by the driver and one by another id. It runs each AdViewModel call through
 * outcome, which turns the success and failure callbacks into a value or null, and reads the
 * server's state after each call to see its effect. The second half seeds trips, signs in through
 * the log-in activity, opens the trips list in the main activity by intent, and follows one row
 * into the waiting room.
 */
package com.`is`.android.views.ridesharing

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.domain.network.location.Place
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.authentication.login.LoginManagerActivity
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity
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
import org.robolectric.Shadows.shadowOf
import standins.awaitValue
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer
import standins.server.StandInState.RideSharingAdData
import standins.server.StandInState.RideSharingTripData
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A driver's ride-sharing ad through the program's AdViewModel (RideSharingISModule) against
 * the stand-in back end: read back, disabled and enabled again, a stop added, deleted; another
 * driver's ad is refused. Then "My trips": the signed-in user's ride-sharing trips, one opened in
 * its waiting room.
 */
@RunWith(RobolectricTestRunner::class)
class AdViewModelServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun driverReadsDisablesEnablesExtendsAndDeletesTheirAd() {
        runBlocking {
            get<NetworkRepository>().network.fresh(Unit)
            val registered = get<UserRepository>().registerUser("dan@example.org", "0600000000", "Dan", "Poe", "secret1", "1990-01-02", null, null, null)
            assertTrue(registered is Result.Success)
        }
        // The server's account id for the new user becomes the ad owner; driver + 1 gives an owner
        // id that differs from it, for the foreign ad.
        val driver = server.state.account("dan@example.org")!!.id
        server.state.rideSharingAds["AD:1"] = RideSharingAdData("AD:1", driver)
        server.state.rideSharingAds["AD:9"] = RideSharingAdData("AD:9", driver + 1)
        val ads = get<AdViewModel>()

        // remoteAds returns the driver's ads; only AD:1 belongs to this driver, so AD:9 is absent.
        assertEquals(listOf("AD:1"), outcome { ok, ko -> ads.remoteAds("AD:1", driver, ok, ko) }?.ridesharingads?.map { it.id })
        assertEquals("AD:1", outcome { ok, ko -> ads.disableAd("AD:1", ok, ko) }?.id)
        // The server records the disabled state as X1 and, below, the enabled state as X0; the
        // test only compares these values.
        assertEquals("X1", server.state.rideSharingAds["AD:1"]?.state)
        outcome { ok, ko -> ads.enableAd("AD:1", ok, ko) }
        assertEquals("X0", server.state.rideSharingAds["AD:1"]?.state)

        val museum = Place().apply { id = "SA:museum"; name = "Museum of Arts"; lat = 45.7650; lon = 4.8400 }
        // addStepToExistingAd's success callback takes no value, so it is adapted to call ok with
        // Unit, and outcome then returns Unit.
        outcome<Unit> { ok, ko -> ads.addStepToExistingAd("AD:1", museum, { ok(Unit) }, ko) }
        // Steps are stored as JSON objects; single() fails unless exactly one step was stored, and
        // its name is read as a string.
        assertEquals("Museum of Arts", server.state.rideSharingAds["AD:1"]?.steps?.single()?.get("name")?.asString)

        // Another driver's ad can be neither changed nor deleted.
        assertNull(outcome { ok, ko -> ads.disableAd("AD:9", ok, ko) })
        // Null means the failure callback ran, so the foreign ad was not deleted.
        assertNull(outcome { ok, ko -> ads.deleteAd("AD:9", ok, ko) })
        outcome { ok, ko -> ads.deleteAd("AD:1", ok, ko) }
        // Only AD:9 remains, so the delete removed the driver's own ad and nothing else.
        assertEquals(setOf("AD:9"), server.state.rideSharingAds.keys)

        // "My trips", signed in on the log-in screen: the user's own ride-sharing trips; a row
        // opens its waiting room, with the trip's departure window and live state.
        val now = ZonedDateTime.now(server.state.data.network.timeZone)
        // Each trip's departure window runs from 40 to 55 minutes after now.
        fun trip(id: String, userId: Long, type: String) = RideSharingTripData(id, userId, type, now.plusMinutes(40), now.plusMinutes(55))
        server.state.rideSharingTrips["UJ:2"] = trip("UJ:2", driver, "PASSENGER")
        server.state.rideSharingTrips["UJ:1"] = trip("UJ:1", driver, "DRIVER")
        // UJ:9 belongs to another user and must not appear in this user's list.
        server.state.rideSharingTrips["UJ:9"] = trip("UJ:9", driver + 1, "DRIVER")
        // Logged out so the sign-in happens on the log-in screen below.
        runBlocking { get<UserRepository>().logout() }
        val login = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        login.findViewById<RegisterItem>(R.id.email).text = "dan@example.org"
        login.findViewById<RegisterItem>(R.id.password).text = "secret1"
        login.findViewById<Button>(R.id.login).performClick()
        // Idles at most 200 times, skipping the idle once the log-in activity is finishing after
        // signing in.
        repeat(200) { if (!login.isFinishing) idleMainLooper() }
        val main = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        assertTrue(main.get().startState(server), main.get().runUntilStarted(server))
        // newIntent delivers an extra asking the running activity to show the trips list.
        main.newIntent(Intent().putExtra(MainCalbeRio.FRAGMENT_TYPE_INTENT, MainCalbeRio.FRAGMENT_USER_JOURNEYS))
        // Waits until the list holds exactly this user's two rows; UJ:9 never makes a third.
        val list = awaitValue { main.get().findViewById<ListView>(R.id.user_journeys_list)?.takeIf { it.childCount == 2 } }
        // The rows come out DRIVER first, UJ:1 before UJ:2, although they were inserted the other
        // way round.
        assertEquals(listOf("DRIVER · UJ:1", "PASSENGER · UJ:2"), (0 until 2).map { (list.getChildAt(it) as TextView).text.toString() })
        // Clicks the second row, the PASSENGER trip UJ:2; the intent it starts is read from the
        // main activity's shadow and used to build the waiting room.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val room = Robolectric.buildActivity(WaitingRoomActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val hours = DateTimeFormatter.ofPattern("HH:mm")
        // Waits for the departure text, which is filled after setup.
        awaitValue { room.findViewById<TextView>(R.id.waiting_room_departure).text.takeIf { it.isNotEmpty() } }
        // Worked case: with now at 10:00, the expected text is Departure between 10:40 and 10:55.
        assertEquals("Departure between ${now.plusMinutes(40).format(hours)} and ${now.plusMinutes(55).format(hours)}",
            room.findViewById<TextView>(R.id.waiting_room_departure).text.toString())
        assertEquals("PASSENGER", room.findViewById<TextView>(R.id.waiting_room_type).text.toString())
        assertEquals("Waiting for your ride", awaitValue { room.findViewById<TextView>(R.id.waiting_room_status).text.toString().takeIf { it.isNotEmpty() } })
        // Its bar shows the title and the back arrow, which closes the room.
        val bar = room.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(bar.isShown && bar.title == "Waiting room")
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // room.
        bar.children.first { it is ImageButton }.performClick()
        assertTrue(room.isFinishing)
    }

    /** Runs an AdViewModel call and waits for its callback: the success value, or null on failure. */
    private fun <T : Any> outcome(call: (success: (T) -> Unit, failure: () -> Unit) -> Unit): T? {
        // Passes call two callbacks that both set done, the success one also storing the value,
        // then idles the main looper until done is set. check throws IllegalStateException after
        // ten seconds, and a callback that runs synchronously inside call ends the wait at once.
        var done = false
        var value: T? = null
        call({ value = it; done = true }, { done = true })
        val end = System.currentTimeMillis() + 10_000
        while (!done) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            idleMainLooper()
        }
        return value
    }
}
