package com.calberio.model.core.data.transport

import com.calberio.maps.model.LatLng

/**
 * The vehicles running on a line in one direction, with their live positions.
 */
data class VehiclesDirection(
    val type: DirectionType,
    val vehicleJourneys: List<VehicleJourney>,
) {
    enum class DirectionType {
        OUTWARD,
        RETURN,
    }

    data class VehicleJourney(
        val id: String,
        val position: LatLng,
        val realTime: Boolean,
        val bear: Int,
    )
}
