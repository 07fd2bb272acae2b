/*
 * Streams the current network's banners from the repository's store, keyed by the network id, with
 * a cached read that also asks for a refresh. Each Data emission is filtered to drop empty banners
 * and then sorted by position. Loading, Error and NoNewData responses pass through both steps
 * unchanged. Filtering runs first, so only kept banners get sorted.
 */
package com.calberio.homearoundme.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.data.transport.banners.BannersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetBannersUseCase(
    private val bannersRepository: BannersRepository,
    private val appNetworkManager: AppNetworkManager
) {
    fun asStream(): Flow<StoreResponse<List<Banner>>> {
        return bannersRepository
            .banners
            .stream(StoreRequest.cached(key = appNetworkManager.network.id, refresh = true))
            .removeEmptyBanners()
            .sortByPosition()
    }

    /**
     * A banner is empty only when description, title and picto are all null or empty. Any one of
     * them set keeps the banner.
     */
    fun Banner.isEmpty(): Boolean = description.isNullOrEmpty() && title.isNullOrEmpty() && picto.isNullOrEmpty()

    private fun Flow<StoreResponse<List<Banner>>>.removeEmptyBanners(): Flow<StoreResponse<List<Banner>>> {
        return map { response ->
            when (response) {
                is StoreResponse.Loading, is StoreResponse.Error, is StoreResponse.NoNewData -> response
                is StoreResponse.Data -> {
                    val banners = response.value.filterNot { banner -> banner.isEmpty() }
                    // copy swaps in the filtered list and keeps the rest of the Data response,
                    // such as its origin.
                    response.copy(value = banners)
                }
            }
        }
    }

    /**
     * sortedBy is stable, so banners with equal positions keep the order they had after filtering.
     */
    private fun Flow<StoreResponse<List<Banner>>>.sortByPosition(): Flow<StoreResponse<List<Banner>>> = map { response ->
        when (response) {
            is StoreResponse.Loading, is StoreResponse.Error, is StoreResponse.NoNewData -> response
            is StoreResponse.Data -> response.copy(value = response.value.sortedBy { banner -> banner.position })
        }
    }
}
