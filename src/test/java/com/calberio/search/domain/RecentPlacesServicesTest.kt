/*
 * Starts UpdateLocalSearchPlacesService and RemoveRecentItemIntentService directly through
 * Robolectric and reads the outcome back from PlaceLocalDataSource's recent places. The update
 * service gets SearchItem.Place values under intent-search-items, and the removal service gets a
 * place id under intent-search-place-id. Removals report to the static
 * Feature.Search.recentListener, which the first test sets and clears itself.
 */
package com.calberio.search.domain

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.util.Feature
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.sdk.result.Result
import com.calberio.search.data.place.model.SearchItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper

/**
 * The background services that rewrite a recent place in the device's search history (a
 * place that moved) and remove one, telling the search's listener how the removal went.
 */
@RunWith(RobolectricTestRunner::class)
class RecentPlacesServicesTest : KoinComponent {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun recentPlaceIsRewrittenThenRemoved() {
        val moved = Poi("Museum of Arts", "Rivertown", "69002", "STOPAREA", LatLng(45.7650, 4.8400), "SA:museum")
        val item = SearchItem.Place("SA:museum", "Museum of Arts", null, "Rivertown", "69002", SearchItem.Place.Icon.POI, SearchItem.Place.Context.Recent, true, moved)
        run<UpdateLocalSearchPlacesService>(Intent().putParcelableArrayListExtra("intent-search-items", arrayListOf<SearchItem>(item)))
        waitFor { recents().any { it.id == "SA:museum" } }
        val stored = recents().single()
        // The stored coordinates must equal the Poi's exactly, as a pair of doubles, with no
        // tolerance.
        assertEquals(45.7650 to 4.8400, stored.lat to stored.lon)

        val results = mutableListOf<Result<Unit>>()
        // The listener is a static field shared by the whole process, so the test sets it back to
        // null at its end.
        Feature.Search.recentListener = object : Feature.Search.RecentListener {
            override fun onRecentItemDeleted(result: Result<Unit>) { results += result }
        }
        run<RemoveRecentItemIntentService>(Intent().putExtra("intent-search-place-id", "SA:museum"))
        waitFor { results.size == 1 }
        assertTrue(results[0] is Result.Success)
        assertTrue(recents().isEmpty())

        // Nothing left under that id: the listener hears of the failure.
        run<RemoveRecentItemIntentService>(Intent().putExtra("intent-search-place-id", "SA:museum"))
        waitFor { results.size == 2 }
        assertTrue(results[1] is Result.Error)
        Feature.Search.recentListener = null
    }

    @Test
    fun recentPlaceWithoutCityIsStored() {
        // City and postcode are null here, on both the Poi and the SearchItem.Place.
        val address = Poi("12 Harbour Road", null, null, "ADDRESS", LatLng(45.7600, 4.8300), "ADR:harbour")
        val item = SearchItem.Place("ADR:harbour", "12 Harbour Road", null, null, null, SearchItem.Place.Icon.POI, SearchItem.Place.Context.Recent, true, address)
        run<UpdateLocalSearchPlacesService>(Intent().putParcelableArrayListExtra("intent-search-items", arrayListOf<SearchItem>(item)))
        waitFor { recents().any { it.id == "ADR:harbour" } }
        assertEquals("12 Harbour Road", recents().single { it.id == "ADR:harbour" }.name)
    }

    /**
     * The cast assumes a Result.Success; an error result ends the test with a ClassCastException.
     */
    private fun recents() = runBlocking { (get<PlaceLocalDataSource>().getRecentPlaceItems() as Result.Success).data }

    private inline fun <reified S : android.app.IntentService> run(intent: Intent) {
        // startCommand(0, 1) passes flags 0 and start id 1, as a started service would receive
        // them. The tests then wait for the outcome instead of assuming the work is done.
        Robolectric.buildService(S::class.java, intent.setClass(context, S::class.java)).create().startCommand(0, 1)
    }

    /**
     * Polls for at most 5000 ms and returns quietly on timeout; the assertions after each call are
     * what report a failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) idleMainLooper()
    }
}
