package com.`is`.android.domain.usecases

import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.repository.proximity.data.ProximityRepository

/**
 * The vehicles docked at a station found around the user, available first; empty for an unknown
 * station.
 */
class GetProximityBikeStationBikesUseCase(private val proximityRepository: ProximityRepository) {

    operator fun invoke(placeItemId: String): List<BikeStationItem> =
        (proximityRepository.getProximityPlaceItem(placeItemId) as? Place.KickScooterStation)
            ?.dockedVehicles()
            .orEmpty()
}
