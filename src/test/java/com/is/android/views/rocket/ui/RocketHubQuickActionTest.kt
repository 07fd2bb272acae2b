package com.`is`.android.views.rocket.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.GoToAroundMe
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.model.core.data.layouts.ProximityFilters
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer
import standins.texts

/**
 * The primary action, over the bottom bar, opens the rocket hub built from the network's
 * rocket layout; an around-me card closes the hub and opens around-me.
 */
@RunWith(RobolectricTestRunner::class)
class RocketHubQuickActionTest {

    private lateinit var server: StandInServer
    private val mainThreadHandler = Thread.currentThread().uncaughtExceptionHandler

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
        Thread.currentThread().uncaughtExceptionHandler = mainThreadHandler
    }

    @Test
    fun hubShowsServerCardsAndAroundMeCardOpensAroundMe() {
        // What the main thread's coroutines fail with reaches its uncaught exception handler, which
        // ends the app on a device.
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))

        // The primary action shows its icon, over the bottom bar.
        val button = activity.findViewById<View>(R.id.primaryBottomBarButton)
        assertTrue(button.isShown && button.z > activity.findViewById<View>(R.id.bottom_navigation).z)
        assertNotNull(activity.findViewById<ImageView>(R.id.primaryBottomBarIcon).takeIf { it.isShown }?.drawable)
        button.performClick()
        repeat(20) { idleMainLooper() }
        val hub = activity.navController.currentFragment as RocketHubFragment

        val rows = activity.rocketViewModel.listItems.value.orEmpty().filterIsInstance<HorizontalRecyclerItem>()
        // Around-me categories of the layout are actions; web links are not run by the app.
        val (aroundMe, links) = rows.map { row -> row.items }
        assertEquals(
            listOf(ProximityFilters.Category.PUBLICTRANSPORT, ProximityFilters.Category.PARK),
            aroundMe.map { (it.action as GoToAroundMe).selectionType },
        )
        assertEquals(server.state.data.links.map { it.title }, links.map(CardItem::title))
        assertTrue(links.all { it.action == null })

        val list = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Titles read as text, not as the layout's resource names.
        assertEquals(
            listOf("Around me", "Public transport", "Park", "Useful links", "Fares", "Lost and found"),
            list.texts().filter { it != activity.getString(R.string.rocket_hub_close) },
        )
        val cards = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rootView)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        repeat(20) { idleMainLooper() }
        assertTrue(activity.navController.currentFragment is HomeFragment)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RocketHubFragment })
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
