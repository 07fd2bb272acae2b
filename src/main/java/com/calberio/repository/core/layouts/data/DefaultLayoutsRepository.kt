/*
 * Serves rocket and layout data through two Store4 stores that are fed by the remote data source.
 * The rocket store saves each fetched response through the local data source and reads the cached
 * model back from it. The layouts store has no source of truth and maps each response straight to
 * models.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.sdk.result.getOrNull
import com.calberio.webservice.core.data.layouts.RocketItemResponse
import com.calberio.webservice.core.data.layouts.toLayoutModels
import com.calberio.webservice.core.data.layouts.toRocketItemModel
import kotlinx.coroutines.flow.flow

class DefaultLayoutsRepository constructor(
    internal val remote: LayoutsRemoteDataSource,
    private val local: LayoutsLocalDataSource
) : LayoutsRepository {

    override val rocket: Store<Unit, RocketItem> = StoreBuilder.from(
        fetcher = Fetcher.ofFlow { _: Unit ->
            flow {
                // A failed remote call emits nothing, so nothing is written to the local source.
                remote.getRocketItems().getOrNull()?.let {
                    emit(it)
                }
            }
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = {
                local.getRocketItems()?.toRocketItemModel()
            },
            writer = { _: Unit, data: RocketItemResponse ->
                local.saveRocketItems(data)
            }
        )
    ).build()

    override val layouts: Store<Unit, LayoutItems> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            remote.getLayoutItems().getOrNull()?.toLayoutModels() ?: LayoutItems()
        }
    ).build()

}
