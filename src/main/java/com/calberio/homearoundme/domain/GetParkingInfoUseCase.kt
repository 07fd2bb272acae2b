/*
 * Builds the detail item of one car park in three steps: load the park, refresh its proximity
 * entry, then convert the refreshed place into a list item with the user's distance to the park.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.maps.SphericalUtil
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.sdk.result.Result
import kotlin.math.roundToInt

/**
 * Loads the car park, then refreshes its proximity data. An Error from either step is returned
 * unchanged.
 */
class GetParkingInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {

    /**
     * getParking returns a Result directly; only a Success reaches the proximity refresh.
     */
    suspend operator fun invoke(id: String): Result<Park> =
        when (val result = placeRepository.getParking(id)) {
            is Result.Success -> updateParkDetail(result.data)
            is Result.Error -> result
        }

    /**
     * The distance uses the park as loaded, while the item is built from the place that the
     * refresh returns.
     */
    private fun updateParkDetail(park: Place.Park): Result<Park> =
        when (val result = proximityRepository.updateProximityPlaceItem(park)) {
            is Result.Success -> {
                // The refresh must return a ProximityPlace, or this cast throws.
                val proximityPlace = result.data as Proximity.ProximityPlace
                val network = appNetworkManager.network
                // Distance from the user's fast last or network position, rounded to the nearest
                // whole value; for example, 80.4 becomes 80.
                val distance = SphericalUtil.computeDistanceBetween(locationClient.getFastLastOrNetworkPosition(), park.position).roundToInt()
                // The converted item is cast to Park, so a place that converts to another item
                // type throws here.
                Result.Success(
                    proximityPlace.place.toProximityItem(
                        resources, network.brands, network.layouts.proximities, distance, withDistance = true
                    ) as Park
                )
            }
            is Result.Error -> result
        }
}
