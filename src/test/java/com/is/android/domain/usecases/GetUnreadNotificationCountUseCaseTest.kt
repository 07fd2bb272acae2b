package com.`is`.android.domain.usecases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.google.gson.JsonObject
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
 * J41: the unread notification count of the signed-in user (the current disruptions of its
 * favorite lines on the server), kept from the cache until a fresh read.
 */
@RunWith(RobolectricTestRunner::class)
class GetUnreadNotificationCountUseCaseTest : KoinComponent {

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
    fun countComesFromTheServerAndIsCachedUntilFresh() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        assertTrue(get<UserRepository>().registerUser("di@example.org", "", "Di", "Ho", "secret1", "", null, null, null) is Result.Success)
        val count = get<GetUnreadNotificationCountUseCase>()
        assertEquals(0, count().countOrFail())

        // Line 12 has a current disruption, T1 only a coming one.
        server.state.account("di@example.org")!!.favoriteLines.addAll(
            listOf("LINE:12", "LINE:T1").map { id -> JsonObject().apply { addProperty("localId", id) } },
        )
        assertEquals(0, count(withCache = true).countOrFail())
        assertEquals(1, count(withCache = false).countOrFail())
        assertEquals(1, count(withCache = true).countOrFail())
    }

    private fun Result<com.`is`.android.data.user.model.UnreadNotificationCount>.countOrFail(): Int = when (this) {
        is Result.Success -> data.count
        is Result.Error -> throw AssertionError("Count failed", exception)
    }
}
