/*
 * One test walks the app's screens in a set order. Before the activity is built, it fetches the
 * network, registers an account on the StandInServer and stores the server's profile in the user
 * manager, so the menu starts signed in. It then selects the menu tab, clicks the signed-in row,
 * and reads the profile and document fragments from the nav controller after idling the main
 * looper. Finally it goes back and logs out through the options menu and its confirmation dialog.
 * The rows and click extensions read the menu's RecyclerView adapter, so they rely on it being an
 * AsyncListDifferDelegationAdapter of MenuItem.
 */
package com.`is`.android.views.user.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.data.remote.request.UserUpdateRequest
import com.`is`.android.domain.user.TransitPasses
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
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
import org.robolectric.shadows.ShadowDialog
import standins.idleMainLooper
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * In the started app, the signed-in user's row of the menu opens the profile, with the transit pass
 * the user saved; from it the identity document screen shows under its own title, and logging out
 * brings back the sign-up row.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileTabFragmentTest : KoinComponent {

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
    fun menuRowOpensTheProfileItsDocumentAndLogsOut() {
        // Registration must succeed before me() is called, because the profile me() returns is
        // what setUser stores.
        runBlocking {
            get<NetworkRepository>().network.fresh(Unit)
            assertTrue(get<UserRepository>().registerUser("ida@example.org", "", "Ida", "Roe", "secret12", "", null, null, null) is Result.Success)
        }
        // execute() runs the call synchronously on this thread. The body is set before the
        // activity exists, so the menu builds its signed-in rows.
        Contents.get().getUserManager().setUser(Contents.get().getUserService().me().execute().body())
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        // A transit pass saved from the profile's edit screen.
        Contents.get().getUserManager().updateUser(UserUpdateRequest().apply { transitPasses = listOf(TransitPasses("navigo", "NAV-0042")) })
        // rootFragments pairs each bottom navigation item with its root fragment. The menu's pair
        // gives both the item id to select and the fragment whose rows are clicked.
        val (menuTab, menu) = activity.rootFragments.first { it.second is MenuFragment }
        val toolbar = activity.findViewById<Toolbar>(R.id.mainInstantToolbar)

        // Setting selectedItemId switches tab as a tap would; the idles let the menu fragment bind
        // its rows.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuTab.itemId
        repeat(10) { idleMainLooper() }
        menu.click(MenuIdentifier.LOGGED_USER)
        val profile = activity.navController.currentFragment as UserProfileTabFragment
        assertEquals("ida@example.org", profile.requireView().findViewById<TextView>(R.id.txt_item_email).text.toString())
        // The pass number shown comes from the updateUser call made after start.
        assertEquals("NAV-0042", profile.requireView().findViewById<TextView>(R.id.transit).text.toString())

        profile.requireView().findViewById<View>(R.id.iv_document_edit).performClick()
        repeat(10) { idleMainLooper() }
        val document = activity.navController.currentFragment as UserDocumentFragment
        assertEquals(activity.getString(R.string.user_profile_add_document_title), toolbar.title)
        // The document screen's first child must start at or below the app bar's bottom in window
        // coordinates, so it is not drawn under the toolbar.
        val intro = (document.requireView() as ViewGroup).getChildAt(0)
        val appBar = activity.findViewById<View>(R.id.mainInstantAppBarLayout)
        assertTrue(IntArray(2).also { intro.getLocationInWindow(it) }[1] >= appBar.bottom)

        // Going back returns to the profile, whose options menu holds the logout item.
        activity.onBackPressed()
        repeat(10) { idleMainLooper() }
        shadowOf(activity).clickMenuItem(R.id.logout)
        // One idle lets the confirmation dialog show before its positive button is clicked.
        idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(20) { idleMainLooper() }
        // After logout no user is held, navigation is back at the menu, and the menu's rows
        // include the not-logged-in row again.
        assertNull(Contents.get().getUserManager().getUser())
        assertTrue(activity.navController.currentFragment is MenuFragment)
        assertTrue(menu.rows().any { it is MenuItem.Typed && it.menuIdentifier == MenuIdentifier.NOT_LOGGED_USER })
    }

    /**
     * The cast is unchecked because the element type is erased; another adapter class throws
     * ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun androidx.fragment.app.Fragment.rows() =
        (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as AsyncListDifferDelegationAdapter<MenuItem>).items

    private fun androidx.fragment.app.Fragment.click(identifier: MenuIdentifier) {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // indexOfFirst gives -1 when no row has the identifier; the view holder lookup then yields
        // null and fails at the !!.
        val position = rows().indexOfFirst { it is MenuItem.Typed && it.menuIdentifier == identifier }
        // Scrolling first makes sure the row has a bound view holder, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(position)
        idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Twenty idles let the navigation started by the click finish before the caller reads
        // currentFragment.
        repeat(20) { idleMainLooper() }
    }
}
