package com.`is`.android.domain.usecases

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.getOrNull

/**
 * The cars of a car sharing station's operator, nearest first.
 */
data class GetProximityCarStationCarVehiclesUseCase(private val proximityRepository: ProximityRepository) {

    /**
     * Among the places last found around the user; distances are from the station.
     */
    operator fun invoke(placeItemId: String): List<CarVehicleItem> {
        val station = proximityRepository.getProximityPlaceItem(placeItemId) as? Place.CarSharingStation
            ?: return emptyList()
        return proximityRepository.getProximityPlaceItems().carsOf(station.operatorId, station.position)
    }

    /**
     * Around the given position, loaded now; distances are from that position.
     */
    suspend operator fun invoke(latLng: LatLng, placeItemId: String): List<CarVehicleItem> {
        val station = proximityRepository.getProximityPlaceItem(placeItemId) as? Place.Branded
        val places = proximityRepository.getProximityComponent(latLng, ProximityContext.PROXIMITY_HOME)
            .getOrNull()
            ?.proximities
            ?.filterIsInstance<Proximity.ProximityPlace>()
            ?.map { it.place }
            .orEmpty()
        return places.carsOf(station?.brandId, latLng)
    }
}
