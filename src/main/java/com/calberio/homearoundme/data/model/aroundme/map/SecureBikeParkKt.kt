/*
 * Maps a core secure bike park point to the map model. Only the id and position come from the
 * point. The brand and categories are supplied by the caller.
 */
@file:JvmName("SecureBikeParkKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

internal fun Point.SecureBikePark.toSecureBikePark(
  brand: AppNetwork.Operator?,
  categories: List<ProximityFilters.Category>
) =
  SecureBikePark(
    id = id,
    latLng = latLng,
    brand = brand,
    categories = categories
  )
