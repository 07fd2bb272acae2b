package com.`is`.android.domain.alerting

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.NetworkRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer
import java.io.IOException

/**
 * Line alert subscriptions. The installation becomes an alerting subscriber with its push
 * token, follows and stops following lines (a refused line loses none of them), takes a new token,
 * and makes itself a new subscriber when the server lost the one it kept.
 */
@RunWith(RobolectricTestRunner::class)
class AlertingManagerServerTest : KoinComponent {

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun subscribesToLinesAndRecoversALostSubscriber() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        val manager = AlertingManager.instance

        val first = manager.addSubscriber("push-token-1")
        assertEquals(first, manager.subscriberId)
        manager.addSubscription("LINE:12")
        // A line the server refuses leaves the subscriber and its other subscriptions working.
        assertTrue(runCatching { manager.addSubscription("LINE:NONE") }.exceptionOrNull() is IOException)
        assertEquals(first, manager.subscriberId)
        manager.addSubscription("LINE:A")
        manager.removeSubscription("LINE:12")
        val subscriber = server.state.subscribers.getValue(first)
        assertEquals(listOf("LINE:A"), subscriber.lineIds)
        assertEquals(listOf("LINE:A"), manager.getSubscriptionsOrAddSubscriber().map { it.lineId })

        manager.updateSubscriber("push-token-2")
        assertEquals("push-token-2", subscriber.token)

        // The server lost the subscriber: a new one is made, with no subscription yet.
        server.state.subscribers.clear()
        assertEquals(emptyList<AlertingSubscription>(), manager.getSubscriptionsOrAddSubscriber())
        val second = manager.subscriberId!!
        assertNotEquals(first, second)
        assertEquals(setOf(second), server.state.subscribers.keys)

        manager.deleteSubscriber()
        assertTrue(server.state.subscribers.isEmpty())
        assertEquals(null, manager.subscriberId)
    }
}
