/*
 * Runs a HOME-context proximity search around a position and converts the result into the
 * around-me list component, using the current network's brands and proximity layouts.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.homearoundme.data.model.aroundme.AroundMeItemsComponent
import com.calberio.homearoundme.data.model.aroundme.toAroundMeItemsComponent
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result

/**
 * The items of the around-me list around a position. A failed search gives an empty list.
 */
class GetProximityListItemsUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources
) {

    suspend operator fun invoke(latLng: LatLng): AroundMeItemsComponent =
        when (val result = proximityRepository.getProximityComponent(latLng, ProximityContext.HOME)) {
            is Result.Success -> {
                // The network is read after the search returns, so the conversion uses whichever
                // network is current at that moment.
                val network = appNetworkManager.network
                result.data.toAroundMeItemsComponent(resources, network.brands, network.layouts.proximities)
            }
            is Result.Error -> {
                // The error is only logged as a warning. Callers get a default
                // AroundMeItemsComponent, so they cannot tell a failed search from a search that
                // found nothing.
                Timber.w(result.exception)
                AroundMeItemsComponent()
            }
        }
}
