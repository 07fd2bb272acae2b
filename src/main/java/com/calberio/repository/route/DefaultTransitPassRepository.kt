/*
 * Serves transit passes through a Store4 store with a single Unit key. The fetcher asks the remote
 * source for passes of the current network. The writer saves only successful results into the
 * local source. The reader maps each local emission to success once the local source reports it
 * was filled from remote, and to a NoDataException error before that.
 */
package com.calberio.repository.route

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.branch
import kotlinx.coroutines.flow.map

internal class DefaultTransitPassRepository(
    private val appNetworkManager: AppNetworkManager,
    private val remote: RemoteTransitPassDataSource,
    private val local: LocalTransitPassDataSource,
) : TransitPassRepository {

    /**
     * The key is Unit, and the network id is read on each fetch, so it is not part of the cache
     * key.
     */
    override val passes: Store<Unit, Result<TransitPasses>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remote.fetchPasses(appNetworkManager.network.id)
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = {
                local.passes.map { passes ->
                    // Local passes count as data only once they have been loaded from the remote source
                    if (local.passesInitializedFromRemote) {
                        Result.success(passes)
                    } else {
                        // Before the first remote load, the reader emits an error instead of the
                        // current local passes, so unloaded data never appears as a successful
                        // result.
                        Result.Error(NoDataException())
                    }
                }
            },
            writer = { _, response ->
                response.branch(
                    success = {
                        local.updatePasses(it)
                    },
                    error = {
                        // Errors are not persisted
                    }
                )
            }
        )
    ).build()
}
