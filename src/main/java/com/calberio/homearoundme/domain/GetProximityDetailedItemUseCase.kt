/*
 * Finds one place or zone by id among the results of a proximity search around a given position
 * and turns it into its list item. The user's position is read once, before the search. A search
 * error passes through flatMap unchanged, and an id absent from the results gives a
 * NoDataException error.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.toZoneItem
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.flatMap
import kotlin.math.roundToInt

/**
 * The list item of a map item: the place or zone with its id among those found around its
 * position, a place at its distance from the user. An error when the search fails or does not
 * find it.
 */
class GetProximityDetailedItemUseCase(
    private val resources: Resources,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {

    /**
     * The search uses the PROXIMITY_HOME context and is centred on latLng, not on the user.
     */
    suspend operator fun invoke(id: String, latLng: LatLng): Result<ProximityItem> =
        locationClient.getFastLastOrNetworkPosition().let { user ->
            proximityRepository.getProximityComponent(latLng, ProximityContext.PROXIMITY_HOME).flatMap { component ->
                val network = appNetworkManager.network
                // Takes the first proximity in list order whose id matches. ProximityPoint entries
                // never match, so an id that belongs only to a point ends in the error below.
                val item: ProximityItem? = component.proximities.firstNotNullOfOrNull { proximity ->
                    when (proximity) {
                        is Proximity.ProximityPlace -> proximity.takeIf { it.place.id == id }?.let {
                            // Measured from the user to latLng, the position passed in, not to the
                            // place's own coordinates, and rounded to the nearest whole value.
                            val distance = SphericalUtil.computeDistanceBetween(user, latLng).roundToInt()
                            it.place.toProximityItem(resources, network.brands, network.layouts.proximities, distance)
                        }
                        is Proximity.ProximityZone -> proximity.takeIf { it.zone.id == id }?.let {
                            // A zone can yield several items and only the first is used; an empty
                            // list would make first() throw NoSuchElementException.
                            it.zone.toZoneItem(resources, network.brands, network.layouts.proximities).first()
                        }
                        is Proximity.ProximityPoint -> null
                    }
                }
                if (item != null) Result.Success(item) else Result.Error(NoDataException("No place $id around $latLng"))
            }
        }
}
