package com.calberio.bicollector.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.model.bicollector.data.BIContent
import com.calberio.model.bicollector.data.BITag
import com.calberio.repository.bicollector.datasources.BiLocalDataSource
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import com.`is`.android.views.MainCalbeRio
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standins.awaitValue
import standins.server.StandInServer

/**
 * With the network's BI option on, BI tags stored on the device are uploaded by the periodic
 * work that WorkManager runs, at most 20 a run, and removed once sent; when the server can't be
 * reached they stay for the next run.
 */
@RunWith(RobolectricTestRunner::class)
class BITagUploadServerTest : KoinComponent {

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
    fun storedTagsAreUploadedInBatchesAndKeptWhileOffline() = runBlocking {
        // The option is set before the network config is fetched with fresh, which bypasses the
        // cached value, so the fetched config carries it.
        server.state.data.extraOptions = mapOf("ENABLE_BI" to "1")
        get<NetworkRepository>().network.fresh(Unit)
        // 21 tags is one more than a single run sends, so the first run must leave exactly one.
        val store = get<SendTagsBIUseCase>()
        (1..21).forEach { store(BITag("search_$it", listOf(BIContent("query", "museum $it")))) }

        // The app's start schedules the upload on a connected network, and WorkManager runs it.
        Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        awaitValue { server.state.biBatches.takeIf { it.size >= 20 } }
        // The first run sends tags in the order they were stored, for example search_1 through
        // search_20, with search_21 left out.
        assertEquals((1..20).map { "search_$it" }, server.state.biBatches.map { it.get("tag").asString })
        // Each batch carries its tag's events, so the first one holds "museum 1".
        assertEquals("museum 1", server.state.biBatches.first().getAsJsonArray("events")[0].asJsonObject.get("value").asString)
        // The run removes the tags it sent once the server took them; the next run starts after that.
        awaitValue { runBlocking { storedTags() }.takeIf { it == 1 } }

        // The worker is run directly with hand-built parameters, so doWork has finished before the
        // asserts run.
        CoroutineBIWorker(context, workerParameters()).doWork()
        assertEquals("search_21", server.state.biBatches.last().get("tag").asString)
        // 21 in all means no tag was sent twice across the two runs.
        assertEquals(21, server.state.biBatches.size)
        assertEquals(0, storedTags())

        store(BITag("offline", listOf(BIContent("query", "station"))))
        // With the server stopped, the run can't deliver the tag, and the count staying at 1 shows
        // it is kept.
        server.stop()
        CoroutineBIWorker(context, workerParameters()).doWork()
        assertEquals(1, storedTags())
    }

    /**
     * Reads at most 100 tags, more than this test ever stores. A failed read is not a Success, so
     * the cast throws and fails the test.
     */
    private suspend fun storedTags(): Int = (get<BiLocalDataSource>().getAll(100) as Result.Success).data.size

    private fun workerParameters(): WorkerParameters {
        // Runs each task on the calling thread, so nothing given to these executors runs later or
        // in parallel.
        val direct = Executor { it.run() }
        val tasks = object : TaskExecutor {
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun getMainThreadExecutor() = direct
            override fun executeOnBackgroundThread(runnable: Runnable) = runnable.run()
            override fun getBackgroundExecutor() = SerialExecutor(direct)
        }
        // The worker gets no input data and a run attempt count of 0. The two last lambdas hand
        // back futures that are never set.
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct, tasks,
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
    }
}
