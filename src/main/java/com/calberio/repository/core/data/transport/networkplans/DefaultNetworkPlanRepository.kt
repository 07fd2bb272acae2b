/*
 * Caches network plan data with Store4, backed by a remote source and a local one. Fetches go to
 * the remote source, and writers save only successful results locally. Readers return the local
 * copy. The plan list is keyed by Unit. Plan files are keyed by MapFileQuery.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.Result
import java.io.File
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.flow

class DefaultNetworkPlanRepository(
    private val remote: RemoteNetworkPlanDataSource,
    private val local: LocalNetworkPlanDataSource,
) : NetworkPlanRepository {

    /**
     * The writer skips Result.Error, so a failed fetch leaves the stored list unchanged. deleteAll
     * lets a store-wide clear wipe the local list as well.
     */
    override val maps: Store<Unit, Result<List<PlanInfo>>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remote.getNetworkMaps()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = {
                local.getNetworkMaps()
            },
            writer = { _, result ->
                if (result is Result.Success)
                    local.write(result.data)
            },
            deleteAll = {
                local.deleteAll()
            },
        ))
        .build()

    /**
     * cachePolicy(null) turns off the in-memory cache, so each read goes through the local reader
     * or the remote fetch.
     */
    @OptIn(ExperimentalTime::class)
    override val mapFile: Store<MapFileQuery, Result<File>> = StoreBuilder.from(
        fetcher = Fetcher.of { key: MapFileQuery ->
            remote.getPlanBytes(key.plan)
                .let { result ->
                    // A thrown exception is reported by the store as a fetch failure
                    if (result is Result.Error) throw result.exception
                    // Only successful results reach this point, so the writer never gets an error
                    // from this fetcher.
                    result
                }
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { key ->
                flow<Result<File>?> {
                    // Any non-success load emits null, which Store treats as no stored value, so a
                    // fetch from the remote source follows.
                    local.loadPlan(
                        key.location,
                        key.plan.url,
                        key.plan.lastModifiedAt
                    )
                        .let { result ->
                            if (result is Result.Success) emit(result) else emit(null)
                        }
                }
            },
            writer = { key, res ->
                if (res is Result.Success)
                    local.savePlanBytes(
                        key.location,
                        key.plan.url,
                        key.plan.lastModifiedAt,
                        res.data
                    )
            }))
        .cachePolicy(null)
        .build()


    /**
     * Removes the files for the location first, then clears every mapFile entry the store holds.
     */
    override suspend fun deleteAllMapsLocally(location: String) {
        local.deleteAllFiles(location)
        mapFile.clearAll()
    }

}
