/*
 * Loads all proximity map components from the repository and converts each into a MapItem, using
 * the network's operators, its proximity filters and the cached clustering config. An error result
 * from the repository is passed through unchanged. On success, items whose conversion throws are
 * logged and dropped, so the list may be shorter than the input or empty.
 */
package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.toMapProximityItem
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.result.Result

class GetAllProximityMapItemsUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    private fun getOperators(): Map<String, AppNetwork.Operator> {
        return appNetworkManager.getNetwork().brands
    }

    private fun getProximities(): List<ProximityFilters> {
        return appNetworkManager.getNetwork().layouts.proximities
    }

    suspend operator fun invoke(): Result<List<MapItem>> {
        return when (val apiCall = proximityRepository.getAllProximityMapComponent()) {
            is Result.Success -> {
                val clusteringConfig = proximityRepository.getCachedClusteringConfig()
                Result.Success(
                    apiCall.data.mapNotNull {
                        try {
                            it.toMapProximityItem(
                                getOperators(),
                                getProximities(),
                                clusteringConfig
                            )
                        } catch (ex: Exception) {
                            Timber.w(ex)
                            null
                        }
                    }
                )
            }
            is Result.Error -> apiCall
        }
    }
}
