/*
 * Runs as a WorkManager coroutine job that syncs BI tags through the Koin-injected use case,
 * capped at MAX_BATCH_SIZE, and logs whether the sync succeeded.
 */
package com.calberio.bicollector.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.bicollector.usecases.SyncTagBIUseCase
import com.calberio.log.Timber
import com.calberio.sdk.result.Result.Error
import com.calberio.sdk.result.Result.Success
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CoroutineBIWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    val syncTagBI: SyncTagBIUseCase by inject()

    override suspend fun doWork(): Result {
        syncTagBI(MAX_BATCH_SIZE).apply {
            when (this) {
                is Success -> Timber.d("BI tag sent to the server")
                is Error -> Timber.d("Couldn't send BI tags")
            }
        }
        // Success is returned for both outcomes, so WorkManager never retries this work after a
        // failed sync.
        return Result.success()
    }

    companion object {
        const val MAX_BATCH_SIZE = 20
    }
}
