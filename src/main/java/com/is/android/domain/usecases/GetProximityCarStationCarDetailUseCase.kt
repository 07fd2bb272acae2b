/*
 * Builds a car's detail from the places of the last proximity search. The car is found by id among
 * all free-floating vehicles found, not only the station's; the station serves only as a fallback
 * for the operator. A plate number, when present, becomes the description, and the first action
 * becomes the primary one.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.repository.proximity.data.ProximityRepository

/**
 * The detail of a car of a car sharing station; throws when the car or its operator is unknown.
 */
class GetProximityCarStationCarDetailUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager
) {
    suspend operator fun invoke(placeItemId: String, id: String): ItemDetailInfo {
        // A null station does not fail here; it only matters when the car has no operator.
        val station = proximityRepository.getProximityPlaceItem(placeItemId)
        val car = proximityRepository.getProximityPlaceItems()
            .filterIsInstance<Place.FreeFloatingVehicle>()
            .firstOrNull { it.id == id }
            ?: throw IllegalStateException("No car with id $id")
        val brand = appNetworkManager.brandOf(car) ?: appNetworkManager.brandOf(station)
            ?: throw IllegalStateException("No operator for car $id")
        return ItemDetailInfo(
            id = car.id,
            name = car.name,
            description = car.plateNumber ?: car.description,
            detailedDescription = car.description,
            brand = brand,
            latLng = car.position,
            primaryAction = car.actions.firstOrNull(),
            secondaryActions = car.actions.drop(1),
            infoAction = null
        )
    }
}
