package com.`is`.android.views.settings.licences

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.settings.general.SettingsFragment
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import org.junit.After
import org.koin.core.context.GlobalContext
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
import standins.startState

/**
 * In the started app, the settings screen's "open-source libraries" row
 * opens the licences screen, which lists every library of its view model, the first below the toolbar.
 */
@RunWith(RobolectricTestRunner::class)
class LicensesFragmentTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        server.pointAppAt(context)
        // The version a release build puts in its manifest (this one has none); settings shows it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "9.8.7"
        launchedBefore()
    }

    /**
     * Not the first launch: the network is stored from an earlier run, as after any launch (the
     * first launch's home screen can read the network before the start flow has loaded it).
     */
    private fun launchedBefore() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        kotlinx.coroutines.runBlocking { GlobalContext.get().get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun settingsRowOpensTheLicenceList() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        activity.navController.navigate(SettingsFragment())
        repeat(10) { idleMainLooper() }
        val settings = activity.navController.currentFragment as SettingsFragment
        val settingsList = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settingsList.layoutBy(activity)
        val row = settingsList.rowWithText(activity.getString(R.string.settings_open_source_libraries))
        row.performClick()
        repeat(10) { idleMainLooper() }

        val licences = activity.navController.currentFragment as LicensesFragment
        val list = licences.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val expected = LicensesViewModel().licences
        assertEquals(expected.size, list.adapter!!.itemCount)
        // The first row as drawn: below the toolbar, not under it.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val appBar = activity.findViewById<View>(R.id.mainInstantAppBarLayout)
        assertTrue(first.screenTop() >= appBar.screenTop() + appBar.height)
        assertEquals(expected.first().title, first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(expected.first().licenseLink, first.findViewById<TextView>(R.id.licenseLink).text.toString())
    }

    /** Lays the list out at the screen's size, so that its first rows are bound. */
    private fun RecyclerView.layoutBy(activity: MainCalbeRio) {
        val metrics = activity.resources.displayMetrics
        measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels * 3, View.MeasureSpec.EXACTLY))
        layout(0, 0, metrics.widthPixels, metrics.heightPixels * 3)
    }

    private fun View.screenTop(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]

    private fun RecyclerView.rowWithText(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row ->
            val found = ArrayList<View>()
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }
}
