/*
 * One test against a StandInServer fetches the network fresh and then takes the view model from
 * Koin. It then idles the main looper until the links LiveData has a value or ten seconds have
 * passed.
 */
package com.`is`.android.views.usefullinks

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The useful links screen's view model shows the network's links from the server.
 */
@RunWith(RobolectricTestRunner::class)
class UsefulLinksViewModelTest : KoinComponent {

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
    fun linksComeFromTheNetworkOnTheServer() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        val viewModel = get<UsefulLinksViewModel>()
        val end = System.currentTimeMillis() + 10_000
        // If no value arrives in time, links stays null and the comparison below fails, rather
        // than the loop running forever.
        while (viewModel.links.value == null && System.currentTimeMillis() < end) idleMainLooper()
        // Links are compared as title, url and description triples, so other fields and object
        // identity play no part.
        assertEquals(
            server.state.data.links.map { Triple(it.title, it.url, it.description) },
            viewModel.links.value?.map { Triple(it.title, it.url, it.description) },
        )
        // Loading is over once the links have been delivered.
        assertEquals(false, viewModel.loading.value)
    }
}
