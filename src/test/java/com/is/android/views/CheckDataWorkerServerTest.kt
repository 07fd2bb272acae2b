package com.`is`.android.views

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.journey.data.JourneyRepository
import com.dropbox.android.external.store4.fresh
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.server.StandInServer

/**
 * J55: after the network loads, the worker asks the server about the lines and places kept on the
 * device: a line the network no longer has leaves the avoided lines, the others stay.
 */
@RunWith(RobolectricTestRunner::class)
class CheckDataWorkerServerTest : KoinComponent {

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
    fun linesTheNetworkNoLongerHasAreNoLongerAvoided() = runBlocking {
        get<NetworkRepository>().network.fresh(Unit)
        val journeys = get<JourneyRepository>()
        journeys.avoidLine(AvoidLine("LINE:A", "RTM", "A", null, null, "METRO", "E2001A", "FFFFFF"))
        journeys.avoidLine(AvoidLine("LINE:OLD", "RTM", "Old", null, null, "BUS", "000000", "FFFFFF"))

        // On the worker's own dispatcher, as WorkManager runs it.
        val worker = CheckDataWorker(context, workerParameters())
        val result = withContext(worker.coroutineContext) { worker.doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("LINE:A"), journeys.getAvoidLines().map { it.id })
    }

    private fun workerParameters(): WorkerParameters {
        val direct = Executor { it.run() }
        val tasks = object : TaskExecutor {
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun getMainThreadExecutor() = direct
            override fun executeOnBackgroundThread(runnable: Runnable) = runnable.run()
            override fun getBackgroundExecutor() = SerialExecutor(direct)
        }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct, tasks,
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
    }
}
