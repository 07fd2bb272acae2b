/*
 * Runs a proximity search around a position and reduces each result to a map marker. The private
 * toPoint helpers first narrow each proximity to a Point; the point is then converted to a MapItem
 * with the current network's brands and layouts. A failed search is returned as its Error.
 */
package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.toMapProximityItem
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map

/**
 * The map items around a position. Places and works are turned into their map points; transport on
 * demand zones have no marker. An item that fails to convert is logged and dropped.
 */
class GetProximityMapItemsUseCase(
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager
) {

    suspend operator fun invoke(latLng: LatLng, context: ProximityContext): Result<List<MapItem>> =
        proximityRepository.getProximityComponent(latLng, context).map { component ->
            val network = appNetworkManager.network
            // mapNotNull drops both proximities with no point, such as Tod zones, and those whose
            // conversion threw, so the list can be shorter than the search result.
            component.proximities.mapNotNull { proximity ->
                try {
                    proximity.toPoint()?.toMapProximityItem(network.brands, network.layouts.proximities)
                } catch (e: Exception) {
                    // Only conversion failures land here; a failed search arrives as an Error
                    // instead.
                    Timber.w(e)
                    null
                }
            }
        }

    /**
     * A ProximityPoint already carries its point and places are rebuilt as points; among zones,
     * only a construction area gets a point, placed at the zone's latLng.
     */
    private fun Proximity.toPoint(): Point? = when (this) {
        is Proximity.ProximityPoint -> point
        is Proximity.ProximityPlace -> place.toPoint()
        is Proximity.ProximityZone -> when (zone) {
            is AroundMeZone.ConstructionArea -> Point.ConstructionArea(zone.id, zone.latLng)
            is AroundMeZone.Tod -> null
        }
    }

    /**
     * Each branch copies the id and the coordinates, read from latLng for stop points, stop areas,
     * clustered line stop points and points of sale, and from position for the rest. Park,
     * sharing, charging, free-floating and scooter kinds keep operatorId. Stop areas and clustered
     * line stop points keep mode, and free-floating vehicles keep modes. The when has no else, so
     * a new Place kind needs a branch here to compile.
     */
    private fun Place.toPoint(): Point = when (this) {
        is Place.StopPoint -> Point.StopPoint(id, latLng)
        is Place.StopArea -> Point.StopArea(id, latLng, mode)
        is Place.ClusteredLineStopPoint -> Point.ClusteredLineStopPoint(id, latLng, mode)
        is Place.Park -> Point.Park(id, position, operatorId)
        is Place.CarSharingStation -> Point.CarSharingStation(id, position, operatorId)
        is Place.ChargingStation -> Point.ChargingStation(id, position, operatorId)
        is Place.PointOfSale -> Point.PointOfSale(id, latLng)
        is Place.FreeFloatingVehicle -> Point.FreeFloatingVehicle(id, position, operatorId, modes)
        is Place.KickScooterStation -> Point.KickScooterStation(id, position, operatorId)
    }
}
