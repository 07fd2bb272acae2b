/*
 * Fetches the proximity map points inside given bounds for a context and converts each one into a
 * MapItem. The cached clustering config is passed in, so each item carries its zoom ranges.
 */
package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.toMapProximityItem
import com.calberio.log.Timber
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map

/**
 * The map points inside bounds, with the zoom ranges of the last clustering config. A point that
 * fails to convert is logged and dropped.
 */
class GetProximityMapItemsInBoundUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * A failed fetch comes back as its Error through Result.map; conversion runs only on success.
     */
    suspend operator fun invoke(bounds: LatLngBounds, context: ProximityContext): Result<List<MapItem>> =
        proximityRepository.getProximityMapComponent(bounds, context).map { points ->
            val network = appNetworkManager.network
            // Read once per call and shared by every point; it is whatever
            // getCachedClusteringConfig holds at that moment.
            val config = proximityRepository.getCachedClusteringConfig()
            // Because failures are caught per point, one bad point never fails the whole list, and
            // the result can be shorter than the fetched points.
            points.mapNotNull { point ->
                try {
                    point.toMapProximityItem(network.brands, network.layouts.proximities, config)
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        }
}
