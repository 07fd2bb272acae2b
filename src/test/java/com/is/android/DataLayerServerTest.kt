/*
 * Resolves NetworkRepository, AppNetworkManager and PlaceRepository from Koin after pointing the
 * app at a freshly started StandInServer. It checks the network and place searches against the
 * server's data set, and the server is stopped after each test.
 */
package com.`is`.android

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.searchplace.data.PlaceRepository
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
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer

/**
 * The data layer from the program's Koin graph against the stand-in back end: the network and
 * place searches come back from the server's data set.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerServerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun networkAndPlaceSearchComeFromTheServer() = runBlocking {
        // fresh fetches from the server past any cached network, so the values asserted below are
        // the server's own.
        val network = get<NetworkRepository>().network.fresh(Unit)
        assertEquals(1, network.id)
        assertEquals("Rivertown Transit", network.name)
        assertEquals("Europe/Paris", network.timeZone)
        // AppNetworkManager is read after the fetch and must report the same network name.
        assertEquals("Rivertown Transit", get<AppNetworkManager>().network.name)

        val places = get<PlaceRepository>()
        assertEquals(listOf("Museum of Arts"), places.getPlaces("museum", 10).names())
        assertEquals(listOf("Central Library", "Central Station"), places.getPlaces("central", 10).names())
        // The second argument caps the result count: the same query with 1 keeps only the first of
        // the two names above.
        assertEquals(listOf("Central Library"), places.getPlaces("central", 1).names())
        assertEquals(listOf("40 Hill Road", "North Hospital"), places.getPlaces("hillside", 10).names())
        // A query with no match comes back as Result.Error, not as an empty list.
        assertTrue(places.getPlaces("airport", 10) is Result.Error)
    }

    /**
     * Turns a Result.Error into an AssertionError that carries its exception, so a failed search
     * fails the test with its cause.
     */
    private fun Result<List<com.calberio.model.search.data.SearchPlace>>.names(): List<String> = when (this) {
        is Result.Success -> data.map { it.name }
        is Result.Error -> throw AssertionError("Search failed", exception)
    }
}
