/*
 * Checks the use case that counts unread notifications for a signed-in user, first by calling it
 * directly and then through the menu of the started app. The test registers an account on the
 * local server, writes favorite lines straight into that account's server state, and compares
 * cached and fresh reads. The UI part signs the app in with the server's profile, starts the
 * activity, and waits for the count on the Notifications row.
 */
package com.`is`.android.domain.usecases

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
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
import standins.awaitValue
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * The unread notification count of the signed-in user (the current disruptions of its
 * favorite lines on the server), kept from the cache until a fresh read, and shown on the menu's
 * Notifications row.
 */
@RunWith(RobolectricTestRunner::class)
class GetUnreadNotificationCountUseCaseTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        // The network is not loaded here; the test loads it itself before registering.
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun countComesFromTheServerAndIsCachedUntilFresh() = runBlocking<Unit> {
        get<NetworkRepository>().network.fresh(Unit)
        // registerUser must return Success, or every later count is meaningless.
        assertTrue(get<UserRepository>().registerUser("di@example.org", "", "Di", "Ho", "secret1", "", null, null, null) is Result.Success)
        val count = get<GetUnreadNotificationCountUseCase>()
        // With no favorite lines on the account, the count is 0.
        assertEquals(0, count().countOrFail())

        // Line 12 has a current disruption, T1 only a coming one.
        val favoriteLines = listOf("LINE:12", "LINE:T1").map { id -> JsonObject().apply { addProperty("localId", id) } }
        // The lines are added in the server's state directly, not through the app.
        server.state.account("di@example.org")!!.favoriteLines.addAll(favoriteLines)
        // The cached read still returns the 0 fetched before the lines were added.
        assertEquals(0, count(withCache = true).countOrFail())
        // A fresh read asks the server and counts one of the two lines.
        assertEquals(1, count(withCache = false).countOrFail())
        // The cache now holds the fresh value of 1.
        assertEquals(1, count(withCache = true).countOrFail())

        // In the started app, whose start sends the device's favorites (none) to the server, the
        // lines made favorites again: the menu's Notifications row shows the count once it arrives.
        Contents.get().getUserManager().setUser(Contents.get().getUserService().me().execute().body())
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        // Added only after runUntilStarted, once the start's exchange of favorites with the server
        // is over.
        server.state.account("di@example.org")!!.favoriteLines.addAll(favoriteLines)
        val (menuTab, menu) = activity.rootFragments.first { it.second is MenuFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuTab.itemId
        // Finds the row by its title string resource and waits until its badge is shown with the
        // text "1".
        awaitValue<TextView> {
            val list = menu.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == activity.getString(R.string.bottom_bar_item_notifications_title) }
                ?.findViewById<TextView>(R.id.notification)?.takeIf { it.isShown && it.text == "1" }
        }
    }

    /**
     * An Error becomes an AssertionError with the server's exception as its cause.
     */
    private fun Result<com.`is`.android.data.user.model.UnreadNotificationCount>.countOrFail(): Int = when (this) {
        is Result.Success -> data.count
        is Result.Error -> throw AssertionError("Count failed", exception)
    }
}
