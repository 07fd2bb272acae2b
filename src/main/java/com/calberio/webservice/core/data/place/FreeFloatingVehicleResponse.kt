package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Throws IllegalStateException when lat, lon, type, id or city is null; nothing here catches it,
 * so the caller decides how to reject the vehicle.
 */
fun FreeFloatingVehicleResponse.toFreeFloatingVehicle(): Place.FreeFloatingVehicle {
    val lat = checkNotNull(lat)
    val lng = checkNotNull(lon)
    val latLng = LatLng(
        lat,
        lng
    )

    // valueOf needs type to match a Modes constant name exactly, case included, or it throws
    // IllegalArgumentException.
    val modes = Modes.valueOf(checkNotNull(type))
    // The action Poi name falls back from name to address to id, and its gisTypeId falls back to
    // id.
    return Place.FreeFloatingVehicle(
        id = checkNotNull(id),
        gisTypeId = gisTypeId,
        position = latLng,
        name = name ?: "",
        address = address.setNullIfBlank(),
        city = checkNotNull(city),
        modes = modes,
        description = description,
        autonomy = autonomy,
        batteryLevel = batteryLevel,
        plateNumber = plateNumber.setNullIfBlank(),
        isDisabled = isDisabled ?: false,
        isLocked = isLocked ?: false,
        isReserved = isReserved ?: false,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            vehicleId = id,
            operatorId = operatorId,
            poi = Poi(
                name = name ?: address ?: checkNotNull(id),
                position = latLng,
                gisTypeId = gisTypeId ?: checkNotNull(id)
            ),
            taggingInfo = TaggingInfo(
                type,
                true
            ),
        )
    )
}
