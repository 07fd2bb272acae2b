/*
 * Converts a core point-of-sale point into the map model, copying id and position and attaching
 * caller-supplied categories.
 */
@file:JvmName("PointOfSaleKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.point.Point

fun Point.PointOfSale.toPointOfSale(categories: List<ProximityFilters.Category>) =
    PointOfSale(
        id = this.id,
        latLng = this.latLng,
        categories = categories
    )
