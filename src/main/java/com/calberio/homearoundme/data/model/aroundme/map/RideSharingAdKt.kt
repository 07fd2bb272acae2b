/*
 * Internal conversion from a core ride-sharing ad point to the map model, copying id and position
 * and attaching caller-supplied categories.
 */
@file:JvmName("RideSharingAdKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.point.Point

internal fun Point.RideSharingAd.toRideSharingAd(categories: List<ProximityFilters.Category>) = RideSharingAd(
    id = id,
    latLng = this.latLng,
    categories = categories
)
