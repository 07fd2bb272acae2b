/*
 * Maps a core ride-sharing point to the map model by copying its id and position and attaching the
 * categories the caller passes in.
 */
@file:JvmName("RideSharingStationKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.point.Point

internal fun Point.RideSharingStation.toRideSharingStation(categories : List<ProximityFilters.Category>) =
  RideSharingStation(
    id = id,
    latLng = latLng,
    categories = categories
  )
