package com.`is`.android.views.thematicmap.ui

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.calberio.maps.model.UrlTileProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standins.idleMainLooper
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.server.StandInServer

/**
 * In the started app: the thematic map lays the traffic WMS tiles of the app's server over the
 * map, for the tile's bounds and the chosen layer's prediction; switching layer with the layer
 * choice reloads the tiles; the road alerts button asks a user who is not logged in to log in.
 */
@RunWith(RobolectricTestRunner::class)
class ThematicMapTrafficTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        // A returning user: the network of an earlier launch is stored, so the home screen never
        // waits for it (the start flow loads it again from the server).
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun tilesFollowTheLayerAndAlertsNeedALogin() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val fragment = ThematicMapFragment()
        activity.navController.navigate(fragment)
        waitFor { fragment.isResumed }

        val map = fragment.childFragmentManager.fragments.filterIsInstance<PlainMapFragment>().single().mapKit
        val overlay = map.tileOverlays.single()
        val tiles = overlay.options.tileProvider as UrlTileProvider
        val url = tiles.getTileUrl(0, 0, 1)!!.toString()
        assertTrue(url, url.startsWith(server.url + "geoserver/wms?service=WMS&request=GetMap&layers=TRAFFIC_COLOR"))
        val bbox = url.substringAfter("bbox=").substringBefore('&').split(',').map { it.toDouble() }
        assertEquals(listOf(-180.0, 0.0, 0.0, 85.0511), bbox.map { Math.round(it * 10000) / 10000.0 })
        assertTrue(url, url.endsWith("viewparams=zoom:3;predict=0"))

        // The layer choice: "now" checked; picking "in 30 min" reloads the tiles, picking it again does not.
        val layers = fragment.requireView().findViewById<RadioGroup>(R.id.mapLayers)
        val buttons = { (0 until layers.childCount).map { layers.getChildAt(it) as RadioButton } }
        val layer = { label: Int -> buttons().single { it.text.toString() == activity.getString(label) } }
        assertTrue(layer(R.string.thematic_map_timer_0).isChecked)
        layer(R.string.thematic_map_timer_30).performClick()
        idleMainLooper()
        assertEquals(1, overlay.cacheClears)
        assertTrue(tiles.getTileUrl(1, 0, 1)!!.toString().endsWith("predict=30"))
        assertEquals(listOf(false, false, true, false, false), buttons().map { it.isChecked })
        layer(R.string.thematic_map_timer_30).performClick()
        idleMainLooper()
        assertEquals(1, overlay.cacheClears)

        fragment.requireView().findViewById<android.view.View>(R.id.mapTrafficAlerts).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(
            activity.getString(R.string.roadalerts_login_redirect_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString(),
        )
        assertSame(fragment, activity.navController.currentFragment)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
