package com.`is`.android.data.action

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.ncapdevi.fragnav.NavigationFragment
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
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
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer

/**
 * J48: server-driven actions on a place run from a screen of the started app: the timetable of a
 * stop area opens its next departures, contacting the provider dials its number.
 */
@RunWith(RobolectricTestRunner::class)
class ServerActionsTest : KoinComponent {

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
    fun coreActionsOpenTheirScreenOrApp() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        val home = activity.navController.currentFragment as NavigationFragment
        val actions = get<ServerActionRepository>()

        actions.startAction(Action.Core.ContactMsp(Action.Type.SECONDARY, true, R.string.app_name, "+33100000000"), home.lifecycleScope, home)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+33100000000"), dial.data)

        val timetable = Action.Core.OpenTimeSheets(Action.Type.PRIMARY, true, R.string.app_name, Place.StopArea.StopAreaAction("SA:central", "Central Station"))
        actions.startAction(timetable, home.lifecycleScope, home)
        repeat(10) { idleMainLooper() }
        val departures = activity.navController.currentFragment
        assertTrue(departures is NextDeparturesFragment)
        val args = departures!!.requireArguments()
        assertTrue(args.keySet().any { args.get(it) == "SA:central" })
    }
}
