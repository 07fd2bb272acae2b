/*
 * Exposes disruptions through two Store4 stores and forwards seen-marking and clearing to the
 * local source. Active disruptions go from the remote fetcher into the local cache, then come back
 * out filtered against seen ids, while seen ids stream straight from the local source.
 */
package com.calberio.repository.core.data.transport.disruptions

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.DisruptionLinkId
import java.util.Date

class DefaultDisruptionRepository(
    private val localDataSource: LocalDisruptionDataSource,
    private val remoteDataSource: RemoteDisruptionDataSource,
) : DisruptionRepository {

    /**
     * There is no source of truth here, so each collection follows the local seen-ids flow under
     * the single Unit key.
     */
    private val seenDisruptions = StoreBuilder
        .from(Fetcher.ofFlow { _: Unit -> localDataSource.getSeenDisruptionIds() })
        .build()

    /**
     * The reader and writer both ignore the key, so every key shares one cache and the last fetch
     * for any key replaces it.
     */
    override val activeNotifiableDisruptions: Store<List<String>, List<DisruptionLinkId>> = StoreBuilder
        .from(
            fetcher = Fetcher.of { stopsIds: List<String> ->
                remoteDataSource.getDisruptionsForLines(stopsIds)
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = { _: List<String> ->
                    localDataSource.getActiveDisruptionsForLines()
                },
                writer = { _: List<String>, data: List<Disruption> ->
                    localDataSource.writeActiveDisruptions(disruptions = data)
                }
            )
        )
        .build()

    override fun getSeenDisruptions(): Store<Unit, List<String>> = seenDisruptions

    override suspend fun markDisruptionAsSeen(id: String, endsAt: Date) = localDataSource.markDisruptionAsSeen(
        disruptionId = id,
        disruptionEndsAt = endsAt,
    )

    /**
     * toMap keeps the last date given for an id, so [(a, d1), (a, d2)] stores only a with d2.
     */
    override suspend fun markDisruptionsAsAseen(disruptions: List<Pair<String, Date>>) = localDataSource.markDisruptionAsSeen(
        disruptions = disruptions.toMap(),
    )

    override suspend fun clearDisruptionsBefore(before: Long) = localDataSource.clearDisruptionsBefore(before = before)
}
