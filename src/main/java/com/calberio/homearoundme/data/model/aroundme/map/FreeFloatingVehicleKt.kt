/*
 * Converts a free-floating vehicle point into the map model, copying id, position and mode, with
 * brand and categories supplied by the caller.
 */
@file:JvmName("FreeFloatingVehicleKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

internal fun Point.FreeFloatingVehicle.toFreeFloatingVehicle(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) =
    FreeFloatingVehicle(
        id = id,
        latLng = latLng,
        brand = brand,
        mode = mode,
        categories = categories
    )
