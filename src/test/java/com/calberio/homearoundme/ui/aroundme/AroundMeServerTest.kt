package com.calberio.homearoundme.ui.aroundme

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.R
import com.calberio.homearoundme.ui.home.HomeFragment
import com.`is`.android.views.MainCalbeRio
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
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
import org.robolectric.Shadows.shadowOf
import standins.idleMainLooper
import standins.location.PlainLocationServices
import standins.maps.PlainMapFragment
import standins.runUntilStarted
import standins.server.StandInServer
import standins.texts

/**
 * The around-me list and detail sheet from the program's Koin graph against the stand-in back
 * end: the categories of the network's layout, the places the server finds around the device,
 * a category filter, and a place's detail loaded from the server; then in the started app, a
 * station's row and its detail sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AroundMeServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun listsPlacesAroundTheDeviceFiltersThemAndLoadsTheDetail() {
        setDeviceLocation(45.7600, 4.8600)
        val viewModel = get<AroundMeBottomSheetViewModel>()
        val items = awaitList(viewModel) { it.size > 1 }

        assertEquals(listOf(Category.PUBLICTRANSPORT, Category.PARK), (items[0] as CategoryItem).items.map { it.category })
        // The stop area the device is at, with its lines, then the car park.
        val stop = items.filterIsInstance<StopArea>().single()
        assertEquals("Central Station" to listOf("A", "12", "T1"), stop.name to stop.lines.map { it.number })
        val park = items.filterIsInstance<Park>().single()
        assertEquals("Station Car Park", park.name)
        assertEquals(95, park.distance)
        assertEquals(listOf(Category.PARK), park.categories)
        assertEquals("RTM", park.brand?.id)

        viewModel.filterListFromCategoryChange(Category.PUBLICTRANSPORT)
        awaitList(viewModel) { list -> list.none { it is Park } && list.any { it is StopArea } }
        viewModel.filterListFromCategoryChange(Category.PARK)
        awaitList(viewModel) { list -> list.any { it is Park } }

        val detail = get<AroundMeDetailBottomSheetViewModel>()
        detail.getMoreDetail(park)
        val loaded = awaitUntil { detail.itemMoreDetail.value?.peekContent() as? Park }
        assertTrue(loaded.fetchedMoreInfo)
        assertEquals("Station Car Park", loaded.name)

        // A map item is found again around its position, an unknown one is not.
        val detailed = get<GetProximityDetailedItemUseCase>()
        val found = runBlocking { detailed("PARK:station", LatLng(45.7595, 4.8610)) }
        assertEquals("Station Car Park", ((found as Result.Success).data as Park).name)
        assertTrue(runBlocking { detailed("PARK:nowhere", LatLng(45.7595, 4.8610)) } is Result.Error)

        // In the started app, near the bike station: the map tapped opens the list, whose station
        // row opens the detail sheet with the station's availability from the server.
        setDeviceLocation(45.7900, 4.8600)
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val home = activity.rootFragments.first().second as HomeFragment
        (home.childFragmentManager.findFragmentById(R.id.map_container) as PlainMapFragment).mapKit.mapClickListener!!.onMapClick(LatLng(45.7900, 4.8600))
        val rows = home.requireView().findViewById<RecyclerView>(R.id.around_me_recycler_view)
        val station = awaitUntil { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.texts().contains("2 kick scooters") } }
        station.performClick()
        val sheet = home.requireView().findViewById<View>(R.id.around_me_detail_container)
        awaitUntil { sheet.texts().takeIf { "1 free stand" in it && "556 m" in it } }
        assertTrue(sheet.texts().toString(), sheet.texts().containsAll(listOf("556 m", "2 kick scooters", "1 free stand")))
    }

    @Test
    fun aDeviceOutsideTheNetworkListsAroundTheNetworkCentre() {
        setDeviceLocation(48.8566, 2.3522)
        val viewModel = get<AroundMeBottomSheetViewModel>()
        val park = awaitList(viewModel) { it.size > 1 }.filterIsInstance<Park>().single()
        // 855 m from the network's centre (45.7600, 4.8500), not thousands of km from the device.
        assertTrue("${park.distance}", park.distance in 850..860)
    }

    private fun awaitList(viewModel: AroundMeBottomSheetViewModel, condition: (List<ListItem>) -> Boolean): List<ListItem> =
        awaitUntil { viewModel.aroundMeList.value?.takeIf(condition) }

    private fun <T : Any> awaitUntil(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            idleMainLooper()
        }
    }

    /** Puts the device at a position, on the location client the program uses. */
    private fun setDeviceLocation(latitude: Double, longitude: Double) {
        val client = com.calberio.location.LocationServices.getFusedLocationProviderClient(ApplicationProvider.getApplicationContext())
        client.javaClass.methods.first { it.name == "update" }.apply { isAccessible = true }
            .invoke(client, PlainLocationServices.PlainLocation(latitude, longitude))
    }
}
