package com.`is`.android.views.favorites.favoritedestinations

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuViewModel
import com.calberio.search.R as SearchR
import com.calberio.search.ui.SearchActivity
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationCreateActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.dropbox.android.external.store4.fresh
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
import standins.runUntilStarted
import standins.server.StandInServer
import standins.startState

/**
 * Favorite destinations of a user who is not signed in (kept on the device), managed from the
 * favorite destinations list of the started app: added in the create screen (the empty address
 * field's hint, address searched and picked, icon, save; a second home refused), listed newest first, moved and deleted from the item
 * menu, and edited.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteDestinationListTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        forgetProcessSingletons()
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
        loadNetworkAsBefore()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun destinationsAreListedNewestFirstMovedAndDeleted() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertTrue(activity.startState(server), activity.runUntilStarted(server))

        activity.navController.navigate(FavoriteDestinationListFragment::class)
        awaitUntil { activity.navController.currentFragment is FavoriteDestinationListFragment }
        val list = activity.navController.currentFragment as FavoriteDestinationListFragment
        awaitUntil { list.view != null }
        // Added as a user does, in the form, each newest first.
        activity.addThroughForm(list, "town hall", "1 Town Hall Square", FavoritePlace.Icon.HOME)
        activity.addThroughForm(list, "library", "Central Library", FavoritePlace.Icon.WORK)
        activity.addThroughForm(list, "stadium", "Riverside Stadium", FavoritePlace.Icon.STAR)
        awaitUntil { list.labels() == listOf("Riverside Stadium", "Central Library", "1 Town Hall Square") }

        // The same HOME again is refused (409) and changes nothing.
        val create = get<FavoriteDestinationCreateActivityViewModel>()
        create.addFavoritePlace(request("ADDR:market", "Home", FavoritePlace.Icon.HOME, 45.7580, 4.8330))
        awaitUntil { create.addFavoriteError.value != null }
        assertEquals(409, create.addFavoriteError.value)

        // Down on the first: library, stadium, town hall; stored orders follow.
        list.menuAction(0, R.string.reorder_down)
        awaitUntil { storedLabels() == listOf("Central Library", "Riverside Stadium", "1 Town Hall Square") }
        list.refresh()
        awaitUntil { list.labels() == listOf("Central Library", "Riverside Stadium", "1 Town Hall Square") }
        assertEquals(listOf(0, 1, 2), list.items().map { it.order })

        // The last offers no Down; Up moves the town hall above the stadium.
        assertEquals(listOf(R.string.reorder_up, R.string.delete), list.menuLabels(2))
        list.menuAction(2, R.string.reorder_up)
        awaitUntil { storedLabels() == listOf("Central Library", "1 Town Hall Square", "Riverside Stadium") }

        list.refresh()
        awaitUntil { list.labels() == listOf("Central Library", "1 Town Hall Square", "Riverside Stadium") }
        list.menuAction(0, R.string.delete)
        awaitUntil { storedLabels() == listOf("1 Town Hall Square", "Riverside Stadium") }
        list.refresh()
        awaitUntil { list.labels() == listOf("1 Town Hall Square", "Riverside Stadium") }

        // Edit: the stadium gets a new name and keeps its place.
        val stadium = list.items().last()
        val edited = request("POI:stadium", "Stadium", FavoritePlace.Icon.STAR, 45.7460, 4.8320).apply { order = stadium.order }
        val update = create.updateFavoritePlace(edited, stadium.favoriteId)
        val observer = Observer<Resource<IFavoritePlace<*>>> {}
        update.observeForever(observer)
        awaitUntil { update.value?.status == Status.SUCCESS }
        update.removeObserver(observer)
        list.refresh()
        awaitUntil { list.labels() == listOf("1 Town Hall Square", "Stadium") }
    }

    /**
     * Adds a destination as a user does: the list's add button opens the form, its address field the
     * search, where [search] is typed and the server's [place] picked; then the icon, and save.
     */
    private fun MainCalbeRio.addThroughForm(list: FavoriteDestinationListFragment, search: String, place: String, icon: FavoritePlace.Icon) {
        listOf(R.id.add_favorite_destination, R.id.placeholder_action).map { list.requireView().findViewById<View>(it) }.first { it.isShown }.performClick()
        val form = Robolectric.buildActivity(FavoriteDestinationCreateActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
        // The empty address field says what to pick.
        val address = form.findViewById<TextView>(R.id.adresse)
        assertEquals("" to "Choose an address", address.text.toString() to address.hint?.toString())
        address.performClick()
        idleMainLooper()
        val searchScreen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        searchScreen.findViewById<EditText>(SearchR.id.searchEditText).setText(search)
        val results = searchScreen.findViewById<RecyclerView>(SearchR.id.searchRecyclerView)
        var row: View? = null
        awaitUntil {
            row = (0 until results.childCount).map { results.getChildAt(it) }
                .firstOrNull { it.hasText(place) }
            row != null
        }
        row!!.performClick()
        awaitUntil { form.findViewById<TextView>(R.id.adresse).text.toString() == place }
        form.findViewById<ViewGroup>(R.id.favorites_icons).getChildAt(FavoritePlace.Icon.getActiveIcons().indexOf(icon)).performClick()
        form.findViewById<View>(R.id.buttonValid).performClick()
        awaitUntil { form.isFinishing }
        list.refresh()
    }

    private fun View.hasText(text: String): Boolean =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { (it as TextView).text.toString() == text }

    private fun request(id: String, label: String, icon: FavoritePlace.Icon, lat: Double, lon: Double) =
        FavoritePlaceRequest().apply {
            this.id = id
            this.label = label
            picto = icon
            type = ISPlace.Type.ADDRESS
            address = ISAddress().apply {
                name = label
                this.lat = lat
                this.lon = lon
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun FavoriteDestinationListFragment.items(): List<IFavoritePlace<*>> =
        (view?.findViewById<RecyclerView>(R.id.container_favorite)?.adapter as? AsyncListDifferDelegationAdapter<IFavoritePlace<*>>)
            ?.items.orEmpty()

    private fun FavoriteDestinationListFragment.labels() = items().map { it.label }

    private fun FavoriteDestinationListFragment.refresh() = onActivityResult(90, FavoriteDestinationListFragment.RESULT_OK, null)

    private fun FavoriteDestinationListFragment.menuItems(position: Int): List<com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem> {
        onMenuClicked(items()[position], position)
        idleMainLooper()
        return ViewModelProvider(requireActivity())[BottomSheetMenuViewModel::class.java].items.value.orEmpty()
    }

    private fun FavoriteDestinationListFragment.menuLabels(position: Int) = menuItems(position).map { it.label.stringRes }

    private fun FavoriteDestinationListFragment.menuAction(position: Int, label: Int) =
        menuItems(position).first { it.label.stringRes == label }.interaction()

    /** The stored destinations, in their stored order. */
    private fun storedLabels(): List<String?> = runBlocking(Dispatchers.IO) { get<FavoriteRepository>().getFavPlaces().map { it.label } }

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

/**
 * The favorites singletons live as long as the process; each test's Application is a new process
 * here, whose Koin graph they must take.
 */
private fun forgetProcessSingletons() {
    listOf(FavoritesManager::class.java, FavoriteRepository::class.java).forEach { type ->
        type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
