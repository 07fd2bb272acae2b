/*
 * Converts a charging-station point into the map model, taking the brand and categories from the
 * caller rather than from the point.
 */
@file:JvmName("ChargingStationKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

internal fun Point.ChargingStation.toChargingStation(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) =
    ChargingStation(
        id = id,
        latLng = latLng,
        brand = brand,
        categories = categories
    )
