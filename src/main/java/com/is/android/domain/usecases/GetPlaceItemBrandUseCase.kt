package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository

/**
 * The operator of a place found around the user; null when the place or its operator is unknown.
 */
class GetPlaceItemBrandUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager
) {
    operator fun invoke(placeItemId: String): AppNetwork.Operator? =
        appNetworkManager.brandOf(proximityRepository.getProximityPlaceItem(placeItemId))
}
