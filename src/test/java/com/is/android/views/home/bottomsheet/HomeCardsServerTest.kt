package com.`is`.android.views.home.bottomsheet

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.ui.home.HomeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.DisruptionsTimeFilterLayout
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLine
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.feature.home.HomeItem
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem
import com.`is`.android.views.home.bottomsheet.adapter.Favorite
import com.`is`.android.views.home.bottomsheet.adapter.HomeProximity
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsShortcut
import com.`is`.android.views.home.bottomsheet.adapter.ProximityHeader
import com.`is`.android.views.home.bottomsheet.adapter.UnsetFavorite
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod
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
import standins.awaitValue
import standins.idleMainLooper
import standins.location.PlainLocationServices
import standins.runUntilStarted
import standins.server.Direction
import standins.server.SPACED
import standins.server.StandInServer
import standins.server.TodTripData
import standins.server.parseTime
import standins.tap
import standins.texts

/**
 * The home cards from the program's Koin graph against the stand-in back end: the favorite
 * places panel (a stored home, an empty work slot), a favorite schedule with its next departures
 * from the timetable, the stops near the device from the server's proximities, nearest first, the
 * network's news and the network maps shortcut from the network's layout, in the layout's panel
 * order; then on the started app's home, the schedule's card with its departures, a booked
 * on-demand trip's card, its live line with the vehicle's time from the server, and a favorite
 * line's traffic card, opening the line's disruptions in progress.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardsServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        listOf(FavoritesManager::class.java, FavoriteRepository::class.java).forEach { type ->
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun cardsShowFavoritesDeparturesNearStopsAndNetworkMaps() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setDeviceLocation(45.7600, 4.8500)
        runBlocking {
            get<FavoriteRepository>().addFavoritePlaceAsync(
                FavoritePlaceRequest().apply {
                    id = "ADDR:townhall"
                    label = "Home"
                    picto = FavoritePlace.Icon.HOME
                    type = ISPlace.Type.ADDRESS
                    address = ISAddress().apply { name = "1 Town Hall Square"; lat = 45.7675; lon = 4.8570 }
                },
            )
        }

        // Bus 12 at Central Station towards University Campus, as a favorite schedule.
        val manager = FavoritesManager.getInstance(ApplicationProvider.getApplicationContext())
        val bus12 = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS" }
        val candidate = manager.buildFavoriteSchedules(
            bus12, StopArea().apply { id = "SA:central"; name = "Central Station" }, null,
            StopPoint().apply { id = "SA:central:LINE:12:O"; name = "Central Station" },
            ScheduleDirection().apply { direction = "OUTWARD"; display = "University Campus" },
        ).await()!!.single()
        manager.addFavoriteSchedule(candidate).await()
        // An on-demand trip booked for in 10 minutes, its vehicle 3 minutes late.
        val now = java.time.ZonedDateTime.now(server.state.data.network.timeZone)
        server.state.data.todTrips = listOf(TodTripData("UJ:tod-1", now.plusMinutes(10), now.plusMinutes(25), lateMinutes = 3))

        val viewModel = get<HomeBottomSheetViewModel>()
        val items = awaitItems(viewModel) { list ->
            list.any { it is HomeProximity } && list.any { it is Favorite } && list.any { it is NetworkMapsShortcut } &&
                list.any { it is FavoriteSchedule && it.nextDeparture != null } && list.any { it is UserJourneyTod } &&
                list.any { it is DisruptionHomeItem }
        }

        val favorites = items.filter { it is Favorite || it is UnsetFavorite }
        assertEquals("Home", (favorites[0] as Favorite).title)
        assertEquals(FavoritePlace.Icon.WORK, (favorites[1] as UnsetFavorite).favoriteIcon)
        // Central Station is 780 m away, Museum of Arts 960 m; the others are beyond the server's radius.
        assertEquals(listOf("Central Station", "Museum of Arts"), items.filterIsInstance<HomeProximity>().map { it.proximity.stopArea.name })
        // The information card: the network's news from the server.
        assertEquals(listOf("New fares from Monday"), items.filterIsInstance<DisruptionHomeItem>().map { it.disruption.title })
        val maps = items.filterIsInstance<NetworkMapsShortcut>().single()
        assertTrue(maps.hasLocal && maps.hasRegional && !maps.hasSchematic)
        // Panels in the layout's order: favorite places, favorite schedules, near stop areas, network maps.
        val schedule = items.filterIsInstance<FavoriteSchedule>().single()
        assertTrue(items.indexOf(favorites[0]) < items.indexOf(schedule))
        assertTrue(items.indexOf(schedule) < items.indexOfFirst { it is HomeProximity })
        assertTrue(items.indexOfFirst { it is HomeProximity } < items.indexOf(maps))

        // The schedule's next departures are the timetable's, from the time the server answered.
        val departures = schedule.nextDeparture!!
        val data = server.state.data
        val expected = data.departures(data.line("LINE:12")!!, Direction.OUTWARD, "SA:central", data.parseTime(departures.timestamp)!!, 4)
        val line = departures.stopAreas.single().lines.single()
        assertEquals("LINE:12", line.line.id)
        assertEquals(expected.map { it.format(SPACED) }, line.directions.single().times.map { it.departuredatetime })

        // Bus 12, its works in progress, as a favorite line.
        manager.addFavoriteLine(FavoriteLineRequest<Line>().apply { id = "LINE:12"; this.data = bus12 }).await()
        // On the started app's home, the schedule's card shows its stop and the departures it loaded.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val sheet = activity.rootFragments.first().second.requireView().findViewById<View>(R.id.home_bottom_sheet_container)
        val cards = sheet.views().filterIsInstance<RecyclerView>().first()
        val (shownSchedule, subtitle) = shownCard<FavoriteSchedule>(viewModel, cards, R.id.subtitle) { item, text ->
            item.nextDeparture != null && text.startsWith("Central Station\n")
        }
        val first = shownSchedule.nextDeparture!!.stopAreas.single().lines.single().directions.single().times.first()
        assertTrue(subtitle, subtitle.contains(first.departureHour))

        // The trip's card asks the server for its live state: the vehicle is coming, in 13 minutes.
        val (_, live) = shownCard<UserJourneyTod>(viewModel, cards, R.id.live) { _, text -> text.startsWith("Driver arriving in") }
        assertTrue(live, Regex("Driver arriving in 1[23]min").matches(live))

        // The line's card opens its disruptions on those in progress: the works are listed.
        val (lineCard, _) = shownCard<FavoriteLine>(viewModel, cards, R.id.title) { item, _ -> item.line.id == "LINE:12" }
        tapCard(activity, cards, lineCard)
        val filter = awaitValue { activity.findViewById<DisruptionsTimeFilterLayout>(R.id.disruption_time_filter_layout)?.takeIf { it.isShown } }
        awaitValue { activity.window.decorView.views().any { it.isShown && (it as? TextView)?.text?.toString() == "Line 12: stop moved at University Campus" }.takeIf { it } }
        assertTrue(filter.isCurrentChecked)
    }

    @Test
    fun favoriteLineCardShowsItsLineWhenTheLinesListFails() {
        // Bus 12, its works in progress, as a favorite line; then a launch whose lines list answers 500.
        val manager = FavoritesManager.getInstance(ApplicationProvider.getApplicationContext())
        manager.addFavoriteLine(FavoriteLineRequest<Line>().apply { id = "LINE:12"; data = Line().apply { id = "LINE:12"; sname = "12"; mode = "BUS" } }).await()
        server.state.linesAnswerStatus = 500
        val viewModel = get<HomeBottomSheetViewModel>()
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val sheet = activity.rootFragments.first().second.requireView().findViewById<View>(R.id.home_bottom_sheet_container)
        // The card names its line as the disruptions answer gives it.
        val (_, title) = shownCard<FavoriteLine>(viewModel, sheet.views().filterIsInstance<RecyclerView>().first(), R.id.title) { item, _ -> item.line.id == "LINE:12" }
        assertEquals(server.state.data.line("LINE:12")!!.lName, title)
    }

    @Test
    fun headlineCardOpensItsDisruption() {
        val viewModel = get<HomeBottomSheetViewModel>()
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.runUntilStarted(server))
        val home = activity.rootFragments.first().second as HomeFragment
        val cards = home.requireView().findViewById<View>(R.id.home_bottom_sheet_container).views().filterIsInstance<RecyclerView>().first()
        // The home card dragged up, the network's news under Headlines tapped: its detail shows the message that the server lists.
        home.homeBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        repeat(10) { idleMainLooper() }
        val (headline, _) = shownCard<DisruptionHomeItem>(viewModel, cards, R.id.title) { _, _ -> true }
        tapCard(activity, cards, headline)
        val message = server.state.data.generalDisruptions.values.flatten().single { it.id == headline.disruption.id }.message
        awaitValue { (message in activity.window.decorView.texts()).takeIf { it } }
    }

    /** The first card of an item of type [T] whose view [id] shows a text [shows] accepts, scrolled to; the item and the text. */
    private inline fun <reified T : HomeItem> shownCard(
        viewModel: HomeBottomSheetViewModel, cards: RecyclerView, id: Int, crossinline shows: (T, String) -> Boolean,
    ): Pair<T, String> {
        @Suppress("UNCHECKED_CAST")
        val adapter = cards.adapter as AsyncListDifferDelegationAdapter<HomeItem>
        var shown: Pair<T, String>? = null
        awaitItems(viewModel) {
            val position = adapter.items.orEmpty().indexOfFirst { it is T }
            if (position >= 0) cards.scrollToPosition(position)
            val text = cards.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()
            shown = (adapter.items.getOrNull(position) as? T)?.takeIf { text != null && shows(it, text) }?.let { it to text!! }
            shown != null
        }
        return shown!!
    }

    /** Taps the card of [item], scrolled to the list's top, clear of the bottom bar's primary button. */
    private fun tapCard(activity: MainCalbeRio, cards: RecyclerView, item: HomeItem) {
        @Suppress("UNCHECKED_CAST")
        val position = (cards.adapter as AsyncListDifferDelegationAdapter<HomeItem>).items.indexOf(item)
        (cards.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        idleMainLooper()
        tap(activity, cards.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

    @Test
    fun withoutLocationPermissionNoNearStopsCard() {
        setDeviceLocation(45.7600, 4.8500)
        val viewModel = get<HomeBottomSheetViewModel>()
        // The panels load in the layout's order: once the network maps card is there, the near
        // stops panel has been decided.
        val items = awaitItems(viewModel) { list -> list.any { it is NetworkMapsShortcut } }
        assertTrue(items.none { it is HomeProximity || it is ProximityHeader })
    }

    /** Observes until the resource has left LOADING. */
    private fun <T> LiveData<Resource<T>>.await(): T? {
        var last: Resource<T>? = null
        val observer = Observer<Resource<T>> { last = it }
        observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 10_000
            while (last?.status == null || last?.status == Status.LOADING) {
                check(System.currentTimeMillis() < end) { "No result" }
                idleMainLooper()
            }
            return last?.data
        } finally {
            removeObserver(observer)
        }
    }

    private fun awaitItems(viewModel: HomeBottomSheetViewModel, condition: (List<HomeItem>) -> Boolean): List<HomeItem> {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            val items = viewModel.bottomSheetList.value.orEmpty()
            if (condition(items)) return items
            check(System.currentTimeMillis() < end) { "Cards never came: $items" }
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
