package com.`is`.android.domain.usecases

import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.dropbox.android.external.store4.get

/**
 * The scooters docked at a kick scooter station, loaded from the server, available first.
 */
class GetProximityScooterStationScootersUseCase(private val placeRepository: PlaceRepository) {

    suspend operator fun invoke(placeItemId: String): Result<List<BikeStationItem>> =
        try {
            placeRepository.getKickScooterStation().get(placeItemId).map { it.dockedVehicles() }
        } catch (e: Exception) {
            Result.Error(e)
        }
}
