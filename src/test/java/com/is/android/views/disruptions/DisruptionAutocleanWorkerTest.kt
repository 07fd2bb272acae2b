package com.`is`.android.views.disruptions

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/**
 * J56: the periodic worker drops the seen disruptions that ended more than 7 days ago from the
 * program's transport database, and keeps the others.
 */
@RunWith(RobolectricTestRunner::class)
class DisruptionAutocleanWorkerTest : KoinComponent {

    @Test
    fun dropsSeenDisruptionsEndedMoreThanAWeekAgo() = runBlocking {
        val repository = get<DisruptionRepository>()
        val now = System.currentTimeMillis()
        repository.markDisruptionAsSeen("ended-10-days-ago", Date(now - TimeUnit.DAYS.toMillis(10)))
        repository.markDisruptionAsSeen("ended-6-days-ago", Date(now - TimeUnit.DAYS.toMillis(6)))
        repository.markDisruptionAsSeen("ends-tomorrow", Date(now + TimeUnit.DAYS.toMillis(1)))

        val context = ApplicationProvider.getApplicationContext<Context>()
        val result = DisruptionAutocleanWorker(context, workerParameters()).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(
            setOf("ended-6-days-ago", "ends-tomorrow"),
            repository.getSeenDisruptions().stream(StoreRequest.fresh(Unit))
                .first { it is StoreResponse.Data }.requireData().toSet(),
        )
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
            UUID.randomUUID(), Data.EMPTY, listOf(DisruptionAutocleanWorker.Tag), WorkerParameters.RuntimeExtras(), 0,
            direct, tasks, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() },
        )
    }
}
