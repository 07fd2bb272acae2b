/*
 * Streams a brand's service zones from the Store of the zones repository. Each data emission is
 * converted into polygons by BrandServiceZonesToPolygons, and every other state is kept as it was.
 */
package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.repository.core.zones.data.ZonesRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The service zones of a brand as polygons to draw, from the cache when there is one.
 */
class GetBrandServiceZonesUseCase(private val zonesRepository: ZonesRepository) {

    /**
     * StoreRequest.cached with refresh = false serves cached data when there is some and goes to
     * the fetcher only when nothing is cached. Non-data responses are rebuilt, not passed through,
     * because their type parameter changes to BrandServicePolygons; the origin is kept in every
     * case.
     */
    operator fun invoke(brandId: String): Flow<StoreResponse<BrandServicePolygons>> =
        zonesRepository.getZones()
            .stream(StoreRequest.cached(brandId, refresh = false))
            .map { response ->
                when (response) {
                    is StoreResponse.Data -> StoreResponse.Data(BrandServiceZonesToPolygons(response.value), response.origin)
                    is StoreResponse.Loading -> StoreResponse.Loading(response.origin)
                    is StoreResponse.NoNewData -> StoreResponse.NoNewData(response.origin)
                    is StoreResponse.Error.Exception -> StoreResponse.Error.Exception(response.error, response.origin)
                    is StoreResponse.Error.Message -> StoreResponse.Error.Message(response.message, response.origin)
                }
            }
}
