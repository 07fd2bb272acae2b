/*
 * Loads a charging station by id and turns it into a proximity list item. The station comes from
 * the place repository, and its proximity entry is then refreshed through the proximity
 * repository. The place that refresh returns is converted using the current network's brands and
 * proximity layouts, plus the station's distance from the user's last known position. An error
 * from either repository is returned unchanged, and the private update step runs only after a
 * successful lookup.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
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

class GetChargingStationInfoUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient,
) {

    /**
     * Read from the network manager on every access, so each conversion uses whatever network is
     * current at that moment.
     */
    private val operators
        get(): Map<String, AppNetwork.Operator> {
            return appNetworkManager.network.brands
        }

    /**
     * Like operators, re-read on every access rather than kept.
     */
    private val proximities
        get(): List<ProximityFilters> {
            return appNetworkManager.network.layouts.proximities
        }

    suspend operator fun invoke(id: String): Result<ChargingStation> {
        // A failed lookup is passed back as is, and no proximity update is attempted.
        return when (val result = placeRepository.getChargingStation(id)) {
            is Result.Success -> {
                val chargingStation = result.data
                updateChargingStationDetail(chargingStation)
            }
            is Result.Error -> {
                result
            }
        }
    }

    private fun updateChargingStationDetail(
        chargingStation: Place.ChargingStation,
    ): Result<ChargingStation> {
        return when (val updateResult = proximityRepository.updateProximityPlaceItem(chargingStation)) {
            is Result.Error -> {
                updateResult
            }
            is Result.Success -> {
                // The cast assumes the update yields a place entry; any other Proximity type
                // throws ClassCastException here.
                val proximityPlaceItem = updateResult.data as Proximity.ProximityPlace
                // Converts the place returned by the update, not the input, so the result carries
                // the repository's data, at the station's distance from the user.
                val distance = SphericalUtil.computeDistanceBetween(locationClient.getFastLastOrNetworkPosition(), chargingStation.position).roundToInt()
                val proximityItem = proximityPlaceItem.place.toProximityItem(
                    resources, operators, proximities, distance, true
                ) as ChargingStation
                Result.Success(proximityItem)
            }
        }
    }

}
