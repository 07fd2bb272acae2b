package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Only dock failures are caught below; a null id, lat, lon or name on the station itself throws
 * and rejects the whole station.
 */
fun KickScooterStationResponse.toKickScooterStation(): Place.KickScooterStation {

    val stationId = checkNotNull(id)
    val lat = checkNotNull(lat)
    val lng = checkNotNull(lon)
    val latLng = LatLng(
        lat,
        lng
    )

    // -1 marks a missing vehicle, dock or capacity count, kept distinct from a real zero.
    return Place.KickScooterStation(
        id = stationId,
        gisTypeId = gisTypeId,
        position = latLng,
        name = checkNotNull(name),
        operatorId = operatorId,
        availableVehicles = vehicles ?: -1,
        availableDocks = availableDocks ?: -1,
        capacity = capacity ?: -1,
        actions = actions.toPlaceTypeAction(
            stationId = stationId,
            operatorId = operatorId,
            poi = Poi(
                name = checkNotNull(name),
                position = latLng,
                gisTypeId = gisTypeId ?: stationId
            ),
            taggingInfo = TaggingInfo(null, false)
        ),
        // Docks that cannot be mapped are logged and skipped
        docks = docks.mapNotNull { dockResponse ->
            try {

                // A null dockId, dockName or status, or a status that is not a Dock.Status
                // constant, throws here and drops only this dock.
                val dockId = checkNotNull(dockResponse.dockId)
                // Docks without a vehicle id are dropped, so the list holds only docks that carry
                // a vehicle.
                val vehicleId = checkNotNull(dockResponse.vehicleId.setNullIfBlank())
                Place.KickScooterStation.Dock(
                    id = dockId,
                    name = checkNotNull(dockResponse.dockName),
                    vehicleId = vehicleId,
                    vehicleName = dockResponse.vehicleName.setNullIfBlank(),
                    isCharging = dockResponse.charging,
                    isSecured = dockResponse.secured,
                    battery = dockResponse.battery?.percentage,
                    status = Place.KickScooterStation.Dock.Status.valueOf(checkNotNull(dockResponse.status)),
                    actions = dockResponse.actions.toPlaceTypeAction(
                        operatorId = operatorId,
                        stationId = stationId,
                        vehicleId = vehicleId,
                        poi = Poi(
                            name = checkNotNull(name),
                            position = latLng
                        )
                    )
                )
            } catch (e: Exception) {
                // Exception covers both the IllegalStateException from checkNotNull and the
                // IllegalArgumentException from valueOf.
                Timber.w(e)
                null
            }
        }
    )
}
