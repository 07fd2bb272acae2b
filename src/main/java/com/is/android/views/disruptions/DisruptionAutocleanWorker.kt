/*
 * A WorkManager coroutine worker that deletes stored disruptions older than seven days, then
 * reports success.
 */
package com.`is`.android.views.disruptions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import java.util.Date
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.days
import org.koin.core.component.KoinComponent

/**
 * Disruption cleaning worker.
 *
 * ## Default behavior
 * - delete disruptions older than [DISRUPTIONS_TOO_OLD_AFTER]
 */
class DisruptionAutocleanWorker(appContext: Context, val params: WorkerParameters) :
        CoroutineWorker(appContext, params), KoinComponent {

    companion object {
        const val Tag = "disruptions-autoclean"
    }

    @OptIn(ExperimentalTime::class)
    private val DISRUPTIONS_TOO_OLD_AFTER: Long = 7.days.inWholeMilliseconds

    /**
     * Resolved from Koin's root scope on first use; it stays null if no repository is registered,
     * and doWork then skips cleaning but still succeeds.
     */
    private val disruptionRepository: DisruptionRepository? by lazy {
        getKoin().scopeRegistry.rootScope.getOrNull()
    }

    override suspend fun doWork(): Result {
        // The cutoff is now minus seven days in milliseconds, for example 7 × 86,400,000 =
        // 604,800,000 ms before the current epoch time.
        disruptionRepository?.clearDisruptionsBefore(Date().time - DISRUPTIONS_TOO_OLD_AFTER)
        return Result.success()
    }
}
