/*
 * Drives the whole main activity under Robolectric against a local server that startServer starts
 * and points the app at before each test, and stopServer stops afterwards, so each test starts
 * with fresh server state. The single test starts the activity, switches the bottom bar to the
 * menu tab, and checks the menu rows and their order. It then checks that the last row clears the
 * bar's centre button, opens the contact sheet and fires its actions, and finally opens useful
 * links. The main looper is idled after each UI step because list diffing, navigation and the
 * sheet all post their work.
 */
package com.`is`.android.views.menu

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.usefullinks.UsefulLinkFragment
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
import standins.server.StandInServer

/**
 * The burger menu tab lists the items of assets/json/menu.json; "contact" offers the
 * network's contacts from the server, each one starting its own action; an item opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class BurgerMenuContactTest {

    /**
     * Created anew in startServer; being lateinit, reading it before that throws.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        // Done before any activity is built, so the activity's first requests reach this server.
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun menuListsAssetItemsAndContactOffersServerContacts() {
        // setup() runs create, start and resume; runUntilStarted then drives the start flow
        // against the server and reports whether it finished.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        // rootFragments pairs each bottom-bar tab with its root fragment; first throws
        // NoSuchElementException if no tab holds a MenuFragment.
        val (menuTab, menu) = activity.rootFragments.first { it.second is MenuFragment }
        // Setting selectedItemId selects the tab as a tap would; the list only fills once the
        // looper runs, hence the ten idles.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuTab.itemId
        repeat(10) { idleMainLooper() }

        val list = menu.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as AsyncListDifferDelegationAdapter<MenuItem>).items
        // Only Typed rows carry an identifier; other row kinds are dropped, so the expected list
        // says nothing about them.
        val identifiers = items.filterIsInstance<MenuItem.Typed>().map { it.menuIdentifier }
        assertEquals(
            listOf(
                MenuIdentifier.NOT_LOGGED_USER, MenuIdentifier.FAVORITES, MenuIdentifier.NOTIFICATIONS, MenuIdentifier.LINES,
                MenuIdentifier.DISRUPTIONS, MenuIdentifier.PLAN, MenuIdentifier.CAR_SHARING, MenuIdentifier.USEFUL_LINKS,
                MenuIdentifier.SETTINGS, MenuIdentifier.CONTACT, MenuIdentifier.LICENSES,
            ),
            identifiers,
        )
        // Scrolled to its end, the last row stands whole above the bottom bar's centre button.
        list.scrollToPosition(items.size - 1)
        repeat(5) { idleMainLooper() }
        // The row has a bound view holder only after the scroll and idles; the !! fails the test
        // if it is not laid out.
        val last = list.findViewHolderForAdapterPosition(items.size - 1)!!.itemView
        val centreButton = activity.findViewById<View>(R.id.primaryBottomBarButton)
        // getLocationInWindow fills [x, y]; only y, each view's top in the window, is kept.
        val (lastTop, buttonTop) = listOf(last, centreButton).map { IntArray(2).also(it::getLocationInWindow)[1] }
        // Worked case: a row at top 1500 with height 120 ends at 1620, which passes only if the
        // button's top is at 1620 or lower.
        assertTrue(centreButton.isShown && lastTop + last.height <= buttonTop)

        // Scrolls first so the row gets a bound view holder, then clicks it and idles for the
        // navigation or sheet it triggers. indexOfFirst gives -1 for a missing identifier, which
        // leaves no view holder and fails on the !!.
        fun click(identifier: MenuIdentifier) {
            val position = items.indexOfFirst { it is MenuItem.Typed && it.menuIdentifier == identifier }
            list.scrollToPosition(position)
            idleMainLooper()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            repeat(5) { idleMainLooper() }
        }

        click(MenuIdentifier.CONTACT)
        assertTrue(BottomSheetMenu.isVisible(activity))
        // The sheet's items come from the activity-scoped view model, so the test can invoke them
        // without touching the sheet's views.
        val contacts = ViewModelProvider(activity)[BottomSheetMenuViewModel::class.java].items.value!!
        assertEquals(listOf("Customer service", "Customer service"), contacts.map { it.overrideLabel })
        // The second contact dials; nextStartedActivity removes the intent from the shadow's
        // queue, so each read returns the next one started.
        contacts[1].interaction()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+33100000000", dial.dataString)
        // Run after the dial, the mail interaction's intent is the next one queued.
        contacts[0].interaction()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("help@rivertown.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // Hidden first so the sheet does not cover the list when the useful links row is clicked.
        BottomSheetMenu.hide(activity)
        repeat(5) { idleMainLooper() }
        click(MenuIdentifier.USEFUL_LINKS)
        assertTrue(activity.navController.currentFragment is UsefulLinkFragment)
    }
}
