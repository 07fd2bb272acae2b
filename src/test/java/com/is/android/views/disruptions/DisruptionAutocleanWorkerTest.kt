/*
 * Seeds the disruption repository with three seen disruptions dated 10 days back, 6 days back and
 * one day ahead, then starts MainCalbeRio against a StandInServer. It then polls the repository
 * for up to 10 s until exactly the last two remain.
 */
package com.`is`.android.views.disruptions

import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.views.MainCalbeRio
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.runUntilStarted
import standins.startState
import standins.server.StandInServer

/**
 * The start registers the periodic worker, and WorkManager runs it: the seen disruptions that
 * ended more than 7 days ago leave the program's transport database, the others stay.
 */
@RunWith(RobolectricTestRunner::class)
class DisruptionAutocleanWorkerTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        server.pointAppAt(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun dropsSeenDisruptionsEndedMoreThanAWeekAgo() {
        val repository = get<DisruptionRepository>()
        val now = System.currentTimeMillis()
        runBlocking {
            // The Date stored with each id is what the 7-day rule is measured against: 10 days
            // back is past it, while 6 days back and tomorrow are not.
            repository.markDisruptionAsSeen("ended-10-days-ago", Date(now - TimeUnit.DAYS.toMillis(10)))
            repository.markDisruptionAsSeen("ended-6-days-ago", Date(now - TimeUnit.DAYS.toMillis(6)))
            repository.markDisruptionAsSeen("ends-tomorrow", Date(now + TimeUnit.DAYS.toMillis(1)))
        }

        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // startState(server) is the failure message, shown if runUntilStarted returns false.
        assertTrue(activity.startState(server), activity.runUntilStarted(server))
        // Reads the seen ids fresh from the store on each call, taking the first Data response and
        // skipping any loading responses.
        val seen = {
            runBlocking { repository.getSeenDisruptions().stream(StoreRequest.fresh(Unit)).first { it is StoreResponse.Data }.requireData().toSet() }
        }
        val end = System.currentTimeMillis() + 10_000
        while (seen() != setOf("ended-6-days-ago", "ends-tomorrow")) {
            // After 10 s without a match, check throws with the set as it stands.
            check(System.currentTimeMillis() < end) { "Seen disruptions: ${seen()}" }
            idleMainLooper()
        }
    }
}
