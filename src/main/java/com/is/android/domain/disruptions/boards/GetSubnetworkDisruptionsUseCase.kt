/*
 * Resolves a subnetwork id against the repository's disruptions cache and wraps the outcome in a
 * Result. No repository call beyond the cache is made here.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions

class GetSubnetworkDisruptionsUseCase(
    private val repository: BoardsRepository
) {
    /**
     * Looks up only the repository's disruptions cache. The result pairs the subnetwork id with
     * its time-sorted disruptions.
     */
    operator fun invoke(subNetworkId: String): Result<Pair<String, TimeSortedLinesDisruptions>> {
        val cache = repository.subnetworksDisruptionsCache
        val subNetwork = cache.getSubNetwork(subNetworkId)
        return if (subNetwork != null) {
            // The first element of the pair is the id read from the cached subnetwork, not the
            // argument passed in.
            Result.Success(
                Pair(
                    subNetwork.id,
                    cache.getTimeSortedDisruptionsForSubNetwork(subNetwork)
                )
            )
        } else {
            // An id missing from the cache yields an Error holding an IllegalStateException with
            // no message, so callers only learn that the lookup missed.
            Result.Error(IllegalStateException())
        }
    }
}
