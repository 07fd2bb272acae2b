package com.calberio.webservice.core.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.VehiclesDirection

/**
 * @return [VehiclesDirection.VehicleJourney] mapper from [VehicleJourneyResponse].
 */
fun VehicleJourneyResponse.toVehicleJourney() = VehiclesDirection.VehicleJourney(
    id = id!!,
    position = LatLng(
        latitude = lat!!,
        longitude = lon!!
    ),
    realTime = realTimeStatus == "REALTIME",
    bear = bear!!
)
