/*
 * Holds active disruptions in memory and seen ids in the DAO, and merges them into a list of
 * active disruptions not yet seen. Each write replaces the whole in-memory list. Seen ids are
 * stored with an anchor timestamp in epoch milliseconds, one at a time or as a batch in one
 * transaction.
 */
package com.calberio.repository.core.data.transport.disruptions

import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.DisruptionLinkId
import com.calberio.repository.core.data.transport.TransportDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class LocalDisruptionDataSource(
    private val database: TransportDatabase,
    private val disruptionDao: DisruptionDao,
) {

    /**
     * Starts empty, so readers get an empty list until the first write.
     */
    private val disruptionsCache = MutableStateFlow<List<DisruptionLinkId>>(emptyList())

    fun getSeenDisruptionIds() = disruptionDao.getSeenDisruptionIds()
        .flowOn(Dispatchers.IO)

    // Cached active disruptions, minus the ones already seen
    fun getActiveDisruptionsForLines(): Flow<List<DisruptionLinkId>> = disruptionsCache.combine(getSeenDisruptionIds()) { cache: List<DisruptionLinkId>, seen: List<String> ->
        cache.filter {
            // Each new emission of seen ids re-runs this filter, so marking an id as seen drops it
            // from the output.
            it.id !in seen
        }
    }
        .flowOn(Dispatchers.IO)

    fun writeActiveDisruptions(disruptions: List<Disruption>) {
        // Keeps the first disruption for each id, so ids [x, y, x] become [x, y]. The StateFlow
        // does not emit again if the result equals the current list.
        disruptionsCache.value = disruptions.distinctBy { it.id }.map { DisruptionLinkId(it.id) }
    }

    suspend fun markDisruptionAsSeen(disruptionId: String, disruptionEndsAt: Date): Unit = withContext(Dispatchers.IO) {
        disruptionDao.markDisruptionAsSeen(
            seenDisruption = SeenDisruption(
                disruptionId = disruptionId,
                anchorTimestamp = disruptionEndsAt.time
            )
        )
    }

    suspend fun markDisruptionAsSeen(disruptions: Map<String, Date>): Unit = withContext(Dispatchers.IO) {
        // Runs all the inserts in one transaction so the batch is stored together.
        database.runInTransaction {
            disruptions.forEach { (disruptionId: String, anchorTimestamp: Date) ->
                disruptionDao.markDisruptionAsSeen(
                    seenDisruption = SeenDisruption(
                        disruptionId = disruptionId,
                        anchorTimestamp = anchorTimestamp.time,
                    )
                )
            }
        }
    }

    suspend fun clearDisruptionsBefore(before: Long): Unit = withContext(Dispatchers.IO) {
        disruptionDao.clearDisruptionsBefore(
            before = before,
        )
    }
}
