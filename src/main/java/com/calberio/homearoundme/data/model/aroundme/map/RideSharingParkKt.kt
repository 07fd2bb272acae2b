/*
 * Internal conversion of a core ride-sharing park point into the map model, taking id and position
 * from the point and the nullable brand and categories from the caller.
 */
@file:JvmName("RideSharingParkKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

internal fun Point.RideSharingPark.toRideSharingPark(
    brand: AppNetwork.Operator?,
    categories: List<ProximityFilters.Category>
) = RideSharingPark(
    id = id,
    latLng = this.latLng,
    brand = brand,
    categories = categories
)
