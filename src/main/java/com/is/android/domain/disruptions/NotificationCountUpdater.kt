/*
 * Turns the stream of favorite line ids into a stream of notification badge states, based on the
 * active notifiable disruptions on those lines. Each new non-empty id list cancels the previous
 * disruption subscription and starts a fresh one. The size of each result is mapped to Hidden,
 * Number or Dot, depending on a boolean resource. The locals captured inside invoke hold the last
 * ids and the running job, so each call keeps its own separate state.
 */
package com.`is`.android.domain.disruptions

import android.content.Context
import androidx.lifecycle.asFlow
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.R
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.sharedextensions.onEachData
import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class NotificationCountUpdater(
    private val applicationContext: Context,
    private val favoriteManager: FavoritesManagerImpl,
    private val disruptionRepository: DisruptionRepository?,
) {

    operator fun invoke(): Flow<NotificationState> {
        // When changing the configuration we read the favorite lines again
        // even we already did it. Configuration changes only implies to read
        // our local database and not the network
        // but we still need to filter our disruptions.
        var hasFetchedLinesOnce = false
        // Compared by equality so that getting the same ids again, for example after a
        // configuration change, does not re-subscribe.
        var lastFetchedLineIds: List<Any?>? = null
        var activeDisruptionFlow: Job? = null

        val shouldDisplayNumber = applicationContext.resources.getBoolean(R.bool.display_detailed_notification_count)
        val lines = favoriteManager.favoriteLines.asFlow().map { it.data?.map { line -> line.id } ?: emptyList() }
        return channelFlow {
            // Empty lists and a repeat of the previous list are ignored, so the current disruption
            // subscription keeps running.
            lines.onEach { lineIds ->
                if (lineIds.isEmpty() || (hasFetchedLinesOnce && lineIds == lastFetchedLineIds)) return@onEach
                hasFetchedLinesOnce = hasFetchedLinesOnce || lineIds.isNotEmpty()
                lastFetchedLineIds = lineIds
                // Each time the Flow<LineId> we cancel the flow that listen to disruption changes.
                activeDisruptionFlow?.cancel()
                // When no repository is given this stays null, and no badge state is ever sent.
                activeDisruptionFlow = disruptionRepository?.activeNotifiableDisruptions
                    ?.stream(StoreRequest.fresh(lineIds))
                    ?.cancellable()
                    ?.onEachData {
                        val count = it.size
                        // With 3 disruptions this gives Number(3) when the resource is true and
                        // Dot when it is false, while 0 always gives Hidden.
                        val notification = when {
                            count == 0 -> NotificationState.Hidden
                            shouldDisplayNumber -> NotificationState.Number(count)
                            !shouldDisplayNumber && count > 0 -> NotificationState.Dot
                            else -> NotificationState.Hidden
                        }
                        // The disruption coroutine sends into the outer channelFlow, which passes
                        // each state to the collector.
                        send(notification)
                    }
                    ?.launchIn(CoroutineScope(currentCoroutineContext()))
            }
                .launchIn(CoroutineScope(coroutineContext))
        }
    }
}
