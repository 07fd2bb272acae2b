/*
 * Tests SettingsViewModel both from Koin and inside a started MainCalbeRio, against a
 * StandInServer whose network is loaded in setup. Setup also stores the network key resource in
 * preferences and sets the package versionName, which the developer-mode test relies on to find
 * the version row. The first test toggles the accessibility switch, checks the legal URL for each
 * stored locale, then relaunches the activity to read its locale. The second navigates the real
 * menu into settings, unlocks developer mode by taps and switches to a second server. The item
 * helper finds rows by their title resource.
 */
package com.`is`.android.views.settings.general

import android.content.Context
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import standins.idleMainLooper
import standins.runUntilStarted
import standins.windowTop
import standins.server.StandInServer

/**
 * The settings screen's view model, with the network loaded from the stand-in back end: general
 * settings and the language the app comes back in, and the developer mode's environment
 * switch from the running app, opened from Menu > Settings with its first row below the toolbar.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        // commit writes synchronously, so the value is stored before the network load below.
        prefs.edit().putInt("KEY_NETWORK", context.resources.getInteger(R.integer.KEY_NETWORK)).commit()
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        // The version a release build puts in its manifest (this one has none).
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "9.8.7"
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun accessibilityFilterIsSavedAndLegalPageFollowsTheLanguage() {
        val viewModel = get<SettingsViewModel>()
        // item throws NoSuchElementException when no row has that title, and a ClassCastException
        // when the row is another type.
        val accessibility = viewModel.item<SettingsItem.Switch>(R.string.pref_display_accessibilities)
        assertFalse(accessibility.checked)
        // onClick is handed a SwitchMaterial built in a MaterialComponents theme, which that
        // widget requires.
        accessibility.onClick(accessibility, SwitchMaterial(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)))
        assertTrue(prefs.getBoolean("pref_display_all_accessibilities", false))
        // Looked up again from list, so this checks the current row rather than the object that
        // was clicked.
        assertTrue(viewModel.item<SettingsItem.Switch>(R.string.pref_display_accessibilities).checked)

        // The legal page of the network, in the chosen language (English: suffixed; French: plain).
        val networkId = server.state.data.network.id
        // The locale preference is read at click time, so changing it between clicks changes the
        // URL. With "1" the network id gets an _en suffix, and with "2" it gets none.
        prefs.edit().putString(SettingsViewModel.PREF_LOCALE, "1").commit()
        viewModel.item<SettingsItem.Default>(R.string.pref_legals).let { it.onClick(it) }
        // openWebView holds an event. peekContent reads its pair without consuming it, and second
        // is the URL.
        assertEquals("http://localhost/legal/disclaimer_${networkId}_en.html", viewModel.openWebView.value?.peekContent()?.second)
        prefs.edit().putString(SettingsViewModel.PREF_LOCALE, "2").commit()
        viewModel.item<SettingsItem.Default>(R.string.pref_legals).let { it.onClick(it) }
        assertEquals("http://localhost/legal/disclaimer_$networkId.html", viewModel.openWebView.value?.peekContent()?.second)
        // The language row of a new screen shows the stored choice, and the app comes back in it.
        assertEquals("French", get<SettingsViewModel>().item<SettingsItem.Value<Int>>(R.string.langage).currentValueDescription)
        // A new activity built after the stored choice must carry that language in its
        // configuration's first locale.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertEquals("fr", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun sevenTapsOnVersionUnlockDeveloperModeWhichSwitchesServer() {
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        val first = controller.get()
        assertTrue(first.runUntilStarted(server))
        // Menu > Settings: the first row, "General", reads below the toolbar.
        val (menuTab, menu) = first.rootFragments.first { it.second is MenuFragment }
        // rootFragments pairs each bottom tab with its root fragment. Selecting the menu tab's id
        // switches the screen the way a tap would.
        first.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuTab.itemId
        // Ten idle rounds let the tab switch and the list's async diff settle before the adapter's
        // items are read.
        repeat(10) { idleMainLooper() }
        val menuList = menu.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val settingsRow = (menuList.adapter as AsyncListDifferDelegationAdapter<MenuItem>).items
            .indexOfFirst { it is MenuItem.Typed && it.menuIdentifier == MenuIdentifier.SETTINGS }
        // Scrolls first so the settings row has a bound view holder.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        menuList.scrollToPosition(settingsRow)
        idleMainLooper()
        menuList.findViewHolderForAdapterPosition(settingsRow)!!.itemView.performClick()
        repeat(10) { idleMainLooper() }
        val general = (first.navController.currentFragment as SettingsFragment).requireView()
            .findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val appBar = first.findViewById<View>(R.id.mainInstantAppBarLayout)
        assertEquals(listOf(context.getString(R.string.settings_general)),
            ArrayList<View>().also { general.findViewsWithText(it, context.getString(R.string.settings_general), View.FIND_VIEWS_WITH_TEXT) }.map { (it as TextView).text.toString() })
        // Both positions are in window coordinates: the first row must start at or below the app
        // bar's bottom edge.
        assertTrue(general.windowTop() >= appBar.windowTop() + appBar.height)
        // Using the fragment as the ViewModelProvider owner returns the instance the screen itself
        // uses, so its LiveData reflects these clicks.
        val viewModel = ViewModelProvider(first.navController.currentFragment as SettingsFragment).get(SettingsViewModel::class.java)
        // single fails unless exactly one default row shows the versionName set in setup.
        val version = viewModel.list.value!!.filterIsInstance<SettingsItem.Default>().single { it.valueDescription == "9.8.7" }
        // Reads the remaining count after each of seven taps: 6 after the first, down to 0 after
        // the seventh, and no dialog yet.
        val left = (1..7).map { version.onClick(version); viewModel.developerModeClicked.value!!.peekContent() }
        assertEquals(listOf(6, 5, 4, 3, 2, 1, 0), left)
        assertNull(viewModel.showDeveloperModeDialog.value)
        // The eighth tap, made once the count has reached 0, is the one that posts the dialog
        // event.
        version.onClick(version)
        assertNotNull(viewModel.showDeveloperModeDialog.value)

        // Activation must both store the demo flag and add the environment server row to list.
        viewModel.activateDeveloperMode()
        assertTrue(prefs.getBoolean(SettingsViewModel.PREF_DEMO_MODE, false))
        assertTrue(viewModel.list.value!!.any { it.id == SettingsViewModel.SELECT_ENVIRONMENT_SERVER_ID })

        // A signed-in user; then the switch to another back end drops the session, and the app
        // comes back reading the new server: its network and lines.
        runBlocking {
            // Registering signs a user in, so the later check that no user is connected shows the
            // switch dropped the session.
            assertTrue(get<UserRepository>().registerUser("ed@example.org", "", "Ed", "Bo", "secret1", "", null, null, null) is Result.Success)
        }
        // The second server starts before the first stops. finally stops it even when an assertion
        // fails.
        val other = StandInServer.start()
        try {
            server.stop()
            // Clearing the lines first means the later non-empty check proves they were loaded
            // again, from the new server.
            get<LineManager>().lines.clear()
            viewModel.switchEnvironment(other.url)
            val end = System.currentTimeMillis() + 15_000
            // The switch recreates the activity. The loop polls for up to 15 s until the
            // controller returns a different instance.
            while (controller.get() === first && System.currentTimeMillis() < end) idleMainLooper()
            assertTrue(controller.get().runUntilStarted(other))
            assertEquals(other.url, prefs.getString(SettingsViewModel.PREF_CUSTOM_IP, null))
            runBlocking { assertFalse(get<TokenRepository>().hasConnectedUser()) }
            // Every map URL of the network must start with the new server's URL. The list is
            // printed if the assertion fails.
            val plans = controller.get().viewModel.appNetworkManager.getNetwork().maps.map { it.url }
            assertTrue(plans.toString(), plans.isNotEmpty() && plans.all { it.startsWith(other.url) })
            assertTrue(get<LineManager>().lines.isNotEmpty())
        } finally {
            other.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : SettingsItem> SettingsViewModel.item(title: Int): T = list.value!!.first {
        val name = context.getString(title)
        it is SettingsItem.Switch && it.title == name || it is SettingsItem.Default && it.title == name ||
            it is SettingsItem.Value<*> && it.title == name
    } as T
}
