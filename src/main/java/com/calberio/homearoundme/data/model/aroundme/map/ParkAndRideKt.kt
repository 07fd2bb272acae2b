/*
 * Converts a core park-and-ride point into the map model, copying id and position from the point
 * while the caller supplies brand and categories.
 */
@file:JvmName("ParkAndRideKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

fun Point.ParkAndRide.toParkAndRide(
    brand: AppNetwork.Operator?,
    categories: List<ProximityFilters.Category>
) = ParkAndRide(
    id = this.id,
    latLng = this.latLng,
    brand = brand,
    categories = categories
)
