/*
 * Loads a car-sharing station by id and turns it into a proximity item that carries its distance
 * from the user. The place is fetched first, and then its proximity data is updated through the
 * proximity repository. The distance is computed and the item built only when both steps succeed.
 * An Error from either step is returned unchanged. Brands and proximity layouts are read from the
 * current network each time they are accessed, so they follow network switches.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.maps.SphericalUtil
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.sdk.result.Result
import kotlin.math.roundToInt

class GetCarSharingStationInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands

    private val proximities: List<ProximityFilters>
        get() = appNetworkManager.network.layouts.proximities

    suspend operator fun invoke(id: String): Result<CarSharingStation> =
        when (val result = placeRepository.getCarSharingStation(id)) {
            is Result.Success -> updateCarSharingStationDetail(result.data)
            is Result.Error -> result
        }

    private fun updateCarSharingStationDetail(carSharingStation: Place.CarSharingStation): Result<CarSharingStation> =
        when (val result = proximityRepository.updateProximityPlaceItem(carSharingStation)) {
            is Result.Success -> {
                // This cast, and the one to CarSharingStation below, expect those exact subtypes.
                // Any other type makes them throw instead of returning an Error.
                val proximityPlace = result.data as Proximity.ProximityPlace
                // roundToInt rounds to the nearest integer, with ties going up, so a computed
                // distance of 152.5 becomes 153.
                val distance = SphericalUtil.computeDistanceBetween(locationClient.getFastLastOrNetworkPosition(), carSharingStation.position).roundToInt()
                // withDistance = true asks the mapping to show the distance computed just above.
                val mapItem = proximityPlace.place.toProximityItem(resources, operators, proximities, distance, withDistance = true) as CarSharingStation
                Result.Success(mapItem)
            }
            is Result.Error -> result
        }
}
