/*
 * Builds the detail item of one kick scooter station in three steps: fetch the place, refresh its
 * proximity entry, then turn the refreshed place into a list item carrying its distance from the
 * user.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.maps.SphericalUtil
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.get
import kotlin.math.roundToInt

/**
 * Loads the kick scooter station with its docks, then refreshes its proximity data. An Error from
 * either step is returned unchanged.
 */
class GetKickScooterStationInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {

    /**
     * The station is read by id from the Store of the place repository; only a Success goes on to
     * the proximity refresh.
     */
    suspend operator fun invoke(id: String): Result<KickScooterStation> =
        when (val result = placeRepository.getKickScooterStation().get(id)) {
            is Result.Success -> updateKickScooterStationDetail(result.data)
            is Result.Error -> result
        }

    /**
     * The distance is measured to the station as loaded, while the item is built from the place
     * that the proximity refresh returns.
     */
    private fun updateKickScooterStationDetail(station: Place.KickScooterStation): Result<KickScooterStation> =
        when (val result = proximityRepository.updateProximityPlaceItem(station)) {
            is Result.Success -> {
                // The refresh is expected to return a ProximityPlace; any other subtype makes this
                // cast throw.
                val proximityPlace = result.data as Proximity.ProximityPlace
                val network = appNetworkManager.network
                // Straight-line distance from the user's fast last or network position to the
                // station, rounded to the nearest whole value; for example, 152.6 becomes 153.
                val distance = SphericalUtil.computeDistanceBetween(locationClient.getFastLastOrNetworkPosition(), station.position).roundToInt()
                // The converted item is cast to KickScooterStation, so a place that converts to
                // another item type throws here.
                Result.Success(
                    proximityPlace.place.toProximityItem(
                        resources, network.brands, network.layouts.proximities, distance, withDistance = true
                    ) as KickScooterStation
                )
            }
            is Result.Error -> result
        }
}
