package com.`is`.android.domain.usecases

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.ProximityRepository
import kotlin.math.roundToInt

/**
 * A place of the last proximity search, by id; null when that search did not find it.
 */
internal fun ProximityRepository.getProximityPlaceItem(placeItemId: String): Place? =
    getProximityPlaceItems().firstOrNull { it.id == placeItemId }

/**
 * The operator of a place, from the network's operators; null when the place has no known one.
 */
internal fun AppNetworkManager.brandOf(place: Place?): AppNetwork.Operator? =
    (place as? Place.Branded)?.brandId?.let { network.brands[it] }

internal fun Place.FreeFloatingVehicle.isCar(): Boolean =
    modes == Modes.CAR || modes == Modes.CARSHARING

/**
 * The cars of a station's operator among the places, nearest to from first; the distance is
 * measured from from.
 */
internal fun List<Place>.carsOf(brandId: String?, from: LatLng?): List<CarVehicleItem> =
    filterIsInstance<Place.FreeFloatingVehicle>()
        .filter { it.isCar() && !it.isDisabled && (brandId == null || it.operatorId == brandId) }
        .map { car ->
            CarVehicleItem(
                id = car.id,
                brandId = car.operatorId.orEmpty(),
                name = car.name,
                description = car.description,
                distance = from?.let { distanceInMeters(it, car.position) }
            )
        }
        .sortedBy { it.distance ?: Int.MAX_VALUE }

/**
 * The docked vehicles of a station, available first.
 */
internal fun Place.KickScooterStation.dockedVehicles(): List<BikeStationItem> =
    docks.map { dock ->
        val name = dock.vehicleName ?: dock.name
        if (dock.status == Place.KickScooterStation.Dock.Status.AVAILABLE) {
            BikeStationItem.Available(dock.vehicleId, name, dock.battery)
        } else {
            BikeStationItem.Unavailable(dock.vehicleId, name)
        }
    }.sortedBy { it !is BikeStationItem.Available }

/**
 * The detail of a vehicle docked at a station; throws when the station or the vehicle is unknown.
 */
internal fun Place?.dockedVehicleDetail(vehicleId: String, brand: AppNetwork.Operator?, batteryText: (Int) -> String): ItemDetailInfo {
    val station = this as? Place.KickScooterStation
        ?: throw IllegalStateException("No station with id ${this?.id}")
    val dock = station.docks.firstOrNull { it.vehicleId == vehicleId }
        ?: throw IllegalStateException("No vehicle $vehicleId at station ${station.id}")
    return ItemDetailInfo(
        id = dock.vehicleId,
        name = dock.vehicleName ?: dock.name,
        description = station.name,
        liveRealTimeDescription = dock.battery?.let(batteryText),
        brand = brand ?: throw IllegalStateException("No operator for station ${station.id}"),
        latLng = station.position,
        primaryAction = dock.actions.firstOrNull(),
        secondaryActions = dock.actions.drop(1),
        infoAction = null
    )
}

private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Great-circle distance between two positions, rounded to the metre.
 */
internal fun distanceInMeters(from: LatLng, to: LatLng): Int {
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLat = lat2 - lat1
    val dLon = Math.toRadians(to.longitude - from.longitude)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2)
    return (2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a))).roundToInt()
}
