/*
 * Maps a core stop area point to the map model, keeping its id, position and mode and adding the
 * categories the caller passes in.
 */
@file:JvmName("StopAreaKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.point.Point

internal fun Point.StopArea.toStopArea(categories: List<ProximityFilters.Category>) =
  StopArea(
    id = id,
    latLng = latLng,
    mode = mode,
    categories = categories
  )
