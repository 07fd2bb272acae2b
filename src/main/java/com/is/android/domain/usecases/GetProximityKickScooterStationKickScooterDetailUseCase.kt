package com.`is`.android.domain.usecases

import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.R

/**
 * The detail of a kick scooter docked at a station; throws when the station, the scooter or its
 * operator is unknown.
 */
class GetProximityKickScooterStationKickScooterDetailUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources
) {
    operator fun invoke(placeItemId: String, id: String): ItemDetailInfo {
        val station = proximityRepository.getProximityPlaceItem(placeItemId)
        return station.dockedVehicleDetail(id, appNetworkManager.brandOf(station)) {
            resources.getString(R.string.item_detail_battery_level, it)
        }
    }
}
