@file:JvmName("ClusteredLineStopPointKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes

/**
 * Modes.valueOf throws IllegalArgumentException when the point's mode name matches no Modes
 * constant.
 */
internal fun Point.ClusteredLineStopPoint.toLineStopPoint(categories: List<ProximityFilters.Category>) = ClusteredLineStopPoint(
    id = id,
    latLng = latLng,
    // The point's mode is mapped to Modes by its name
    mode = Modes.valueOf(mode.toString()),
    categories = categories
)
