package com.calberio.homearoundme.ui.home

import android.Manifest
import android.app.Application
import org.koin.core.context.loadKoinModules
import com.calberio.homearoundme.koin.homeAroundMeClusterMapModule
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.test.core.app.ApplicationProvider
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.dropbox.android.external.store4.fresh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import standins.location.PlainLocationServices
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.server.StandInServer
import standins.startState

/**
 * The home map screen of the started app: the network's banners in their order, their titles
 * readable, one closed for good, the locate-me button centring the map on the device with the
 * network's points around it, a stop's marker opening its detail with the stop's distance from the
 * device, and a category picked from outside (rocket, shortcut) switching to around-me and filtering
 * the map by that category, a car park's detail there at its distance from the device, and a zone
 * zoomed on giving back its zoom to the next item picked.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMapTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        loadNetworkAsBefore()
        // The clustered home map, as with its feature switched on.
        loadKoinModules(homeAroundMeClusterMapModule)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun bannersLocateMeAndCategory() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        val home = activity.rootFragments.first().second as HomeFragment
        val homeViewModel = home.getViewModel<HomeViewModel>()
        val banners = home.requireView().findViewById<RecyclerView>(R.id.banners_recycler_view)

        // Banners: the server's two, by position; the first closed is gone, also from a new load.
        awaitUntil { homeViewModel.banners.value?.map { it.id } == listOf("BAN:app", "BAN:festival") }
        awaitUntil { banners.childCount == 2 }
        // Each title reads on its card: shown, and not in the card's own colour.
        val card = banners.getChildAt(0) as MaterialCardView
        val title = card.findViewById<TextView>(R.id.banner_card_title)
        assertEquals("New timetables", title.text.toString())
        assertNotEquals(card.cardBackgroundColor.defaultColor, title.currentTextColor)
        banners.getChildAt(0).findViewById<View>(R.id.banner_card_dismiss).performClick()
        awaitUntil { homeViewModel.banners.value?.map { it.id } == listOf("BAN:festival") }
        val reloaded = runBlocking {
            get<GetBannersUseCase>().asStream().filterIsInstance<StoreResponse.Data<List<com.calberio.model.core.data.transport.Banner>>>().first().value
        }
        assertEquals(listOf("BAN:festival"), reloaded.map { it.id })

        // Locate me: the map centres on the device.
        PlainLocationServices.setLocation(45.7655, 4.8396)
        home.requireView().findViewById<View>(R.id.floating_action_button).performClick()
        val map = (home.childFragmentManager.findFragmentById(R.id.map_container) as PlainMapFragment).mapKit
        awaitUntil { SphericalUtil.computeDistanceBetween(map.cameraPosition.target!!, LatLng(45.7655, 4.8396)) < 5 }
        // The network's points around it: the Museum of Arts stop area, the others out of view.
        awaitUntil { map.markers.map { it.position } == listOf(LatLng(45.7650, 4.8400)) }
        // Its marker tapped (around me, then its detail): the detail shows the stop 64 m from the device.
        map.clickMarker(map.markers.single())
        repeat(15) { idleMainLooper() }
        map.clickMarker(map.markers.single())
        val detail = home.requireView().findViewById<View>(R.id.around_me_detail_container)
        awaitUntil { ArrayList<View>().also { detail.findViewsWithText(it, "64 m", View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown } }
        repeat(15) { idleMainLooper() }

        // A category picked from outside: around-me mode, that category selected.
        home.onCategorySelected(ProximityFilters.Category.PARK)
        awaitUntil { homeViewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME }
        awaitUntil { homeViewModel.categoryChanged.value == ProximityFilters.Category.PARK }
        // The stop area is no park: its marker goes.
        awaitUntil { map.markers.isEmpty() }
        // 40 m from the car park: its marker's detail, loaded in full, gives its distance from the device.
        PlainLocationServices.setLocation(45.75986, 4.8610)
        home.requireView().findViewById<View>(R.id.floating_action_button).performClick()
        awaitUntil { map.markers.map { it.position } == listOf(LatLng(45.7595, 4.8610)) }
        repeat(15) { idleMainLooper() }
        map.clickMarker(map.markers.single())
        awaitUntil { homeViewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL }
        val parkDetail = home.childFragmentManager.findFragmentById(R.id.around_me_detail_container) as AroundMeDetailBottomSheetFragment
        awaitUntil { parkDetail.getViewModel<AroundMeDetailBottomSheetViewModel>().itemMoreDetail.value != null }
        repeat(5) { idleMainLooper() }
        assertEquals("40 m", detail.findViewById<TextView>(R.id.detail_distance).text.toString())

        // A zone zoomed on keeps the zoom it left, and the next item of the list is shown at it.
        val zoom = map.cameraPosition.zoom
        home.mapViewModel.drawZone(listOf(ZoneShape.Circle(LatLng(45.7595, 4.8610), 5000.0, 0, 0)), true)
        awaitUntil { map.cameraPosition.zoom < zoom }
        home.mapViewModel.proximityListItemClicked(parkDetail.getViewModel<AroundMeDetailBottomSheetViewModel>().itemMoreDetail.value!!.peekContent())
        awaitUntil { map.cameraPosition.zoom == zoom }
    }

    /**
     * The network as an earlier launch left it on the device, so that the home screen never comes
     * before it (a skipped log-in screen can otherwise beat the first network load).
     */
    private fun loadNetworkAsBefore() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        runBlocking { get<com.calberio.repository.core.data.transport.NetworkRepository>().network.fresh(Unit) }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            idleMainLooper()
        }
    }
}
