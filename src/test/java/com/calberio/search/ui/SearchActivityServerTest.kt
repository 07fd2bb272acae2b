/*
 * Opens SearchActivity with Robolectric in a given intent-search-mode and types into its search
 * field. Results are then read and clicked through the activity's view model, whose searchList
 * holds both server and device places. A Feature.Search.searchListener set by a test receives the
 * origin and destination pair, and stopServer clears it because the field is static.
 */
package com.calberio.search.ui

import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.util.Feature
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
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
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The place search screen, typed into as a user does, against the stand-in server's places.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        get<AppNetworkManager>().network
    }

    @After
    fun stopServer() {
        Feature.Search.searchListener = null
        server.stop()
    }

    @Test
    fun typeAheadPicksDestinationThenOriginAndRefusesTheSamePlaceTwice() {
        var chosen: Pair<Poi, Poi>? = null
        Feature.Search.searchListener = object : Feature.Search.SearchListener {
            override fun onFromToSelected(fromTo: Pair<Poi, Poi>) { chosen = fromTo }
        }
        val activity = openSearch("BOTH")
        val museum = activity.typeAndFind("museum", "Museum of Arts")
        // The server's places come under a header, after the places kept on the device.
        val list = activity.viewModel.searchList.value!!
        // indexOfFirst gives -1 when there is no header, and -1 lies outside 0 until the museum's
        // index, so a header must exist before the result. For example, a header at 3 and the
        // museum at 5 passes.
        assertTrue(list.indexOfFirst { it is SearchItem.Header } in 0 until list.indexOf(museum))
        activity.viewModel.onSearchItemClick(museum)
        waitFor { activity.viewModel.destination == museum }

        // Now picking the origin: the destination itself is refused.
        activity.viewModel.updateSearchMode(CurrentSearchMode.ORIGIN)
        activity.viewModel.onSearchItemClick(museum)
        waitFor { activity.viewModel.sameOriginDestinationError.value == true }
        assertEquals(null, chosen)

        val campus = activity.typeAndFind("campus", "University Campus")
        activity.viewModel.onSearchItemClick(campus)
        waitFor { chosen != null }
        // first is the origin and second the destination: the campus was picked in ORIGIN mode
        // after the museum was set as destination.
        assertEquals("University Campus", chosen!!.first.name)
        assertEquals("SA:university", chosen!!.first.id)
        assertEquals("Museum of Arts", chosen!!.second.name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPlaceAddedToFavoritesIsOfferedByDefaultAndCanBeDeleted() {
        val activity = openSearch("SEARCH")
        val library = activity.typeAndFind("library", "Central Library")
        activity.viewModel.addToFavoriteDestination(library)
        waitFor { activity.defaultFavorites().any { it.name == "Central Library" } }
        val favorite = activity.defaultFavorites().single { it.name == "Central Library" }
        assertEquals("Rivertown", favorite.city)
        assertEquals(LatLng(45.7610, 4.8620), favorite.poi.latLng)

        // A reopened search shows it before anything is typed.
        val again = openSearch("SEARCH")
        waitFor { again.defaultFavorites().any { it.name == "Central Library" } }

        again.viewModel.deleteFavoriteItem(again.defaultFavorites().single { it.name == "Central Library" })
        waitFor { again.defaultFavorites().none { it.name == "Central Library" } }
    }

    private fun openSearch(mode: String): SearchActivity {
        val intent = Intent(context, SearchActivity::class.java).putExtra("intent-search-mode", mode)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    /** Types into the search field, waits for the server result named [name] and returns it. */
    private fun SearchActivity.typeAndFind(text: String, name: String): SearchItem.Place {
        findViewById<EditText>(R.id.searchEditText).setText(text)
        var found: SearchItem.Place? = null
        waitFor {
            // Only places with context Server and exactly this name count, so a device-kept place
            // with the same name is skipped. Each poll rereads searchList, and orEmpty covers it
            // while it is still null.
            found = viewModel.searchList.value.orEmpty().filterIsInstance<SearchItem.Place>()
                .firstOrNull { it.name == name && it.context == SearchItem.Place.Context.Server }
            found != null
        }
        // found is non-null here, since the wait ends only once it is set and otherwise fails with
        // Timed out.
        return found!!
    }

    /**
     * Favorite is matched with is, as a type, while Server and Recent are compared with ==
     * elsewhere in these tests.
     */
    private fun SearchActivity.defaultFavorites() = viewModel.searchList.value.orEmpty()
        .filterIsInstance<SearchItem.Place>().filter { it.context is SearchItem.Place.Context.Favorite }

    /**
     * Checks the condition first and fails with Timed out only when it is still false past the
     * deadline, 15 s by default; idleMainLooper is called between checks.
     */
    private fun waitFor(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (!condition()) {
            assertTrue("Timed out", System.nanoTime() < end)
            idleMainLooper()
        }
    }
}
